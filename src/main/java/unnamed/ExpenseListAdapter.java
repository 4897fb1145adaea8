/*
 * Prepares expense rows from a cursor. On each bind it makes sure the row view carries a holder
 * with its child views and three themed fuel drawables. It then hands the holder and the cursor to
 * an optional ViewBinder, which writes the values. This method writes no cursor values itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

public final class ExpenseListAdapter extends SelectableCursorAdapter {
	/**
	 * Set through setViewBinder and may stay null, in which case bindView puts no cursor data into
	 * the row.
	 */
	unnamed.ViewBinder viewBinder;
	

	public ExpenseListAdapter(Context context, Cursor cursor, String[] from, int[] to) {
		super(context,R.layout.aut_all_expense_list_item, cursor, from, to);
	}
	
	public final void setViewBinder(unnamed.ViewBinder viewBinder){
		this.viewBinder = viewBinder;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		// The row's views and fuel drawables are looked up once and cached in the view's tag
		ExpenseRowHolder holder = (ExpenseRowHolder) view.getTag();
		if (holder == null) {
			holder = new ExpenseRowHolder();
			holder.dateMonth = (TextView) view.findViewById(R.id.tvdDateMonth);
			holder.dateNumber = (TextView) view.findViewById(R.id.tvdDateNumber);
			holder.dateTime = (TextView) view.findViewById(R.id.tvdDateTime);
			holder.icon = (ImageView) view.findViewById(R.id.ivIcon);
			holder.odometer = (TextView) view.findViewById(R.id.tvnOdometr);
			holder.totalSum = (TextView) view.findViewById(R.id.tvnTotalSum);
			holder.caption = (TextView) view.findViewById(R.id.tvCaption);
			holder.note = (TextView) view.findViewById(R.id.tvsNote);
			holder.fuelFullIcon = (ImageView) view.findViewById(R.id.ivFuelFull);
			holder.fuelHalfFullIcon = (ImageView) view.findViewById(R.id.ivFuelFull2);
			TypedValue resourceAttr = new TypedValue();
			int[] attrs = {R.attr.scd_DrawableFuelFull, R.attr.scd_DrawableFuelHalfFull, R.attr.scd_DrawableFuelEmpty};
			// The drawables come back in the order of attrs, so indexes 0, 1 and 2 are full, half
			// full and empty. The TypedArray is recycled as soon as they are read.
			TypedArray ta = holder.fuelFullIcon.getContext().obtainStyledAttributes(resourceAttr.data, attrs);
			holder.fuelFullDrawable = ta.getDrawable(0);
			holder.fuelHalfFullDrawable = ta.getDrawable(1);
			holder.fuelEmptyDrawable = ta.getDrawable(2);
			ta.recycle();
			view.setTag(holder);
		}

		if (viewBinder != null)
			viewBinder.bind(holder, cursor);
	}



}
