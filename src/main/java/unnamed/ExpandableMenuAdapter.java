/*
 * Feeds a navigation drawer's expandable list with three fixed groups of menu entries: main
 * screens, reference lists and extras. Group titles come from string resources. Each child row
 * shows the entry's title and icon and takes the entry's view id, so a click handler can tell
 * entries apart by the clicked view's id. Row and group ids are derived from positions, which stay
 * fixed because the lists are built once in the constructor and never changed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

public final class ExpandableMenuAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    Resources resources;
    private String[] groupTitles;

    private MenuItemList menuItems;
    private MenuItemList mainItems;
    private MenuItemList vehicleItems;
    public ExpandableMenuAdapter(Activity activity) {
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resources = activity.getResources();

        // The first entry reuses the dashboard string that also titles group 0.
        this.mainItems = new MenuItemList(new MenuItem[]{
        		new MenuItem(R.id.btnMainActivity, R.drawable.ic_menu_vehicles, R.string.MainDashBoard),
                new MenuItem(R.id.btnAll_Expense, R.drawable.ic_browse, R.string.All_Expense),
                new MenuItem(R.id.btnChart, R.drawable.ic_stats, R.string.Chart),
                new MenuItem(R.id.btnFuelStatList, R.drawable.ic_statistic, R.string.FuelStatList), 
                new MenuItem(R.id.btnReminderList, R.drawable.ic_reminder, R.string.mopReminderList),
                new MenuItem(R.id.btnVehiclePartList, R.drawable.ic_vehpart, R.string.mopVehiclePartList)
        });

        this.vehicleItems = new MenuItemList(new MenuItem[]{
                new MenuItem(R.id.btnVehicleList, R.drawable.progress_bg_light, R.string.VehicleList),
                new MenuItem(R.id.btnFuelBrandList, R.drawable.progress_bg_light, R.string.FuelBrandList),
                new MenuItem(R.id.btnFuelStationList, R.drawable.progress_bg_light, R.string.FuelStationList),
                new MenuItem(R.id.btnExpenseKind, R.drawable.progress_bg_light, R.string.ExpenseKindList),
                new MenuItem(R.id.btnServiceKind, R.drawable.progress_bg_light, R.string.ServiceKindList),
                new MenuItem(R.id.btnIncomeKind, R.drawable.progress_bg_light, R.string.IncomeKindList),
                new MenuItem(R.id.btnPeriod, R.drawable.progress_bg_light, R.string.dlgPeriods)
        });

        this.menuItems = new MenuItemList(new MenuItem[]{
                new MenuItem(R.id.btnImportExportMenu, R.drawable.ic_menu_star, R.string.ImportExport), 
                new MenuItem(R.id.btnAboutMenu, R.drawable.progress_bg_light, R.string.mopAboutMenu),
                new MenuItem(R.id.btnHelpMenu, R.drawable.progress_bg_light, R.string.mopHelpMenu),
                new MenuItem(R.id.btnBuyMenu, R.drawable.progress_bg_light, R.string.mopBuyMenu),
        		});
        // Title order must match the cases 0, 1 and 2 in getChild and getChildrenCount.
        // getGroupCount takes this array's length, so a title without a matching case gives a
        // group with no children.
        this.groupTitles = new String[]{resources.getString(R.string.MainDashBoard),resources.getString(R.string.smGroupReference),resources.getString(R.string.smGroupExtra)};
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Group positions outside 0 to 2 return null. A child position past the end of a list
        // throws from the list's get.
        switch (groupPosition){
            case 0: return mainItems.items.get(childPosition);
            case 1: return vehicleItems.items.get(childPosition);
            case 2: return menuItems.items.get(childPosition);
        }
        return null;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only unique within a group; getCombinedChildId adds the group to make them
        // unique in the whole list.
        return childPosition;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are inflated without a parent. A recycled row has its text, icon and id overwritten
        // on each bind, so nothing from the previous entry remains.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.drawer_list_item, null);


        TextView textView = (TextView) convertView.findViewById(R.id.tvName);
        textView.setText(resources.getString(((MenuItem) getChild(groupPosition, childPosition)).titleRes));

        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivIcon);
        imageView.setImageDrawable(resources.getDrawable(((MenuItem) getChild(groupPosition, childPosition)).iconRes));
        // The row takes the entry's id, so code reading the clicked view's id sees the menu entry
        // rather than the layout's id.
        convertView.setId(((MenuItem) getChild(groupPosition, childPosition)).id);

        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        switch (groupPosition){
            case 0: return mainItems.items.size();
            case 1: return vehicleItems.items.size();
            case 2: return menuItems.items.size();
        }
        // Unknown group positions have no children.
        return 0;
    }
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Assumes fewer than 999 children per group, e.g. group 2, child 3 gives 2004; children
        // count from 1 so that none takes the id of its group header.
        return groupId*1000+childId+1;
    }
    @Override
    public long getCombinedGroupId(long groupId) {
        // Group ids land on multiples of 1000, so group 1 gives 1000, which no child reaches while
        // a group has fewer than 999 children.
        return groupId*1000;
    }
    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }
    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    @Override
    public int getGroupType(int groupPosition) {
        return super.getGroupType(groupPosition);
    }
    @Override
    public int getGroupTypeCount() {
        return 2;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers use a separate layout from child rows, and only their title text is set.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.drawer_list_item_header, null);

        TextView textView = (TextView) convertView.findViewById(R.id.tvName);
        textView.setText((String) getGroup(groupPosition));

        return convertView;
    }
    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
