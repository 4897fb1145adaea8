package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

/**
 * Binds different cards list cursor columns with different kind of tuning
 */
public final class CardListViewBinder implements SimpleCursorAdapter.ViewBinder {

    String dueMonthSuffix;
    String dueDistanceSuffix;
    String orText;

    /**
     * @param dueMonthSuffix concatenated with nDueMonth in formatted string
     * @param dueDistanceSuffix concatenated with nDueDistance in formatted string
     * @param orText text shown in tvnOR when its column value is non-zero
     */
    public CardListViewBinder(String dueMonthSuffix, String dueDistanceSuffix, String orText) {
        this.dueMonthSuffix = dueMonthSuffix;
        this.dueDistanceSuffix = dueDistanceSuffix;
        this.orText = orText;
    }

    @Override
    public final boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        boolean res = false;

        switch (view.getId())
        {
            // Any non-zero value shows the fixed text and zero shows nothing, so the actual value
            // is never displayed.
            case R.id.tvnOR:
                ((TextView)view).setText(
                        (cursor.getLong(columnIndex)==0) ?
                        "" : orText);
                res = true;
                break;
            case R.id.tvnDueDistance:
                TextView tv = (TextView)view;
                String caption = ValueConverter.longToString(cursor.getLong(columnIndex));
                // A zero distance is left blank; 15000 with suffix "km" would read "15000 km".
                tv.setText((caption.contentEquals("0"))?"":caption + " " + dueDistanceSuffix);
                res = true;
                break;
            case R.id.tvnDueMonth:
                TextView tv2 = (TextView)view;
                String caption2 = ValueConverter.longToString( cursor.getLong(columnIndex));
                // A zero month value is left blank instead of showing "0".
                tv2.setText( (caption2.contentEquals("0")) ? "" : caption2+" "+dueMonthSuffix);
                res=true;
                break;
        }
        // Returning false for other views lets SimpleCursorAdapter bind them in its default way.
        return res;
    }

}
