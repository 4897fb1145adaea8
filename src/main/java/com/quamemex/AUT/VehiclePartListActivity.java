package com.quamemex.AUT;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.quamemex.Kernel.ListActivity;
import com.quamemex.MyHTC.R;

import unnamed.AppSettings;
import unnamed.Limits;
import unnamed.SelectableCursorAdapter;
import unnamed.VehiclePart;
import unnamed.VehiclePartListItemClickListener;
import unnamed.VehiclePartListItemSelectedListener;

/**
 * The parts of the current vehicle (master) and, below them, the picked part with its brands
 * (VehiclePartBrandListFragment, the details). Add shows a blank part in the details; Delete
 * removes the stored part that the details show.
 */
public class VehiclePartListActivity extends ListActivity {

	/**
	 * The part picked in the list: its row position and row id. Picking a part shows it in the
	 * details.
	 */
	public static final class PartSelection {
		final VehiclePartListActivity activity;
		Long position = SelectableCursorAdapter.NONE;
		Long id = SelectableCursorAdapter.NONE;

		PartSelection(VehiclePartListActivity activity) {
			this.activity = activity;
		}

		public void setSelectedPosition(Long position) {
			this.position = position;
		}

		public void setSelectedId(Long id) {
			this.id = id;
			activity.details.loadPart(id);
		}
	}

	PartSelection selection = new PartSelection(this);
	VehiclePartBrandListFragment details;
	AppSettings settings;

	public static PartSelection getPartSelection(VehiclePartListActivity activity) {
		return activity.selection;
	}

	@Override
	public void initViews() {
		setContentView(R.layout.aut_vehicle_part_list);
		super.initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavDrawer();
		setTitles(getString(R.string.app_name), getString(R.string.mopVehiclePartList));
		details = (VehiclePartBrandListFragment) getSupportFragmentManager().findFragmentById(R.id.fragVehiclePartDetails);
	}

	@Override
	public void onStart() {
		super.onStart();
		settings = AppSettings.loadSettings(dbHelper.database);
		cursor = VehiclePart.queryByVehicle(dbHelper.database, settings.vehicleId);
		startManagingCursor(cursor);
		adapter = new SelectableCursorAdapter(this, R.layout.standart_list_item, cursor,
				new String[] { "sHeadLine" }, new int[] { R.id.tvCaption });
		listView = (ListView) findViewById(R.id.lvVehiclePart);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setOnItemClickListener(new VehiclePartListItemClickListener(this));
		listView.setOnItemSelectedListener(new VehiclePartListItemSelectedListener(this));
		listView.setAdapter(adapter);
	}

	@Override
	public void onStop() {
		stopManagingCursor(cursor);
		cursor.close();
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem addItem = menu.add(Menu.NONE, R.id.btnAdd, Menu.NONE, R.string.opCreate);
		addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		addItem.setIcon(android.R.drawable.ic_menu_add);
		MenuItem deleteItem = menu.add(Limits.selectionMenuGroup, R.id.btnDelete, Menu.NONE, R.string.opDelete);
		deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		deleteItem.setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean result = super.onPrepareOptionsMenu(menu);
		// Delete is offered while the details show a stored part.
		menu.setGroupVisible(Limits.selectionMenuGroup, details.state.part.id != null);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.btnAdd:
				listView.clearChoices();
				details.newPart();
				supportInvalidateOptionsMenu();
				return true;
			case R.id.btnDelete:
				// The part's brands go with it (ON DELETE CASCADE).
				VehiclePart.deleteById(dbHelper.database, details.state.part.id);
				listView.clearChoices();
				details.newPart();
				refreshList();
				supportInvalidateOptionsMenu();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
