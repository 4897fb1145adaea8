package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one all-records row and the three fuel-tank drawables, looked up once and kept in
 * the row's tag.
 */
public final class ExpenseRowHolder {
	public TextView dateMonth;
	public TextView dateNumber;
	public TextView dateTime;
	public TextView odometer;
	public TextView totalSum;
	public TextView caption;
	public TextView note;
	public ImageView icon;
	public ImageView fuelFullIcon;
	public ImageView fuelHalfFullIcon;
	public Drawable fuelFullDrawable;
	public Drawable fuelHalfFullDrawable;
	public Drawable fuelEmptyDrawable;
}
