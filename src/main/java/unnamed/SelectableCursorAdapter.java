/*
 * Cursor-backed list adapter that highlights one selected row, keeps a second toggled id, and
 * gives unselected rows alternating backgrounds taken from a ChartStyle. selectById moves the
 * cursor using the selected id and refreshes the list. getView compares the selected id directly
 * with each row position, so in effect the selected id is a row position. NONE (-1) means nothing
 * is selected.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import com.quamemex.MyHTC.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableCursorAdapter extends SimpleCursorAdapter
{
  public static Long NONE = Long.valueOf(-1L);
  private Long secondaryId;
  private Long selectedId = NONE;

  private int[] colors;
  private Context context;
  private int idColumnIndex;
  private ChartStyle listStyle = new ChartStyle();
  private Drawable selectedBackground;

  public SelectableCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to)
  {
    super(context, layout, cursor, from, to);
    int[] colorArray = new int[2];
    colorArray[0] = this.listStyle.backColor;
    colorArray[1] = R.color.main_background_card;
    this.colors = colorArray;
    this.context = context;
    // A null cursor gives index -1 until swapCursor brings a real one.
    this.idColumnIndex = cursor != null ? cursor.getColumnIndexOrThrow("_id") : -1;
    this.listStyle.loadStyle(context);
    if (this.listStyle.listBackResId != -1)
      this.selectedBackground = this.context.getResources().getDrawable(this.listStyle.listBackResId);
  }

  @Override
  public Cursor swapCursor(Cursor cursor)
  {
    // Works out the _id column index for the new cursor before passing it on, so getPositionsOf
    // reads the right column.
    this.idColumnIndex = cursor != null ? cursor.getColumnIndexOrThrow("_id") : -1;
    return super.swapCursor(cursor);
  }

  /**
   * When secondaryId is not Integer.MIN_VALUE, this reads an int column from the row at the
   * position that ValueConverter.toInt gives for selectedId; otherwise it returns -1. secondaryId
   * starts unset, so toggleSecondary has to run before this is called.
   */
  public final int getIntColumn(String columnName)
  {
    int value = -1;
    if (this.secondaryId.longValue() != -2147483648L)
    {
      Cursor cursor = getCursor();
      cursor.moveToPosition(ValueConverter.toInt(this.selectedId));
      value = cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
    }
    return value;
  }

  /**
   * Scans the whole cursor and collects, in cursor order, the positions of rows whose _id is in
   * ids; a null or empty list gives an empty result without touching the cursor. The scan leaves
   * the cursor past its last row.
   */
  public final List getPositionsOf(List ids)
  {
    ArrayList positions = new ArrayList();
    if ((ids != null) && (!ids.isEmpty()))
    {
      Cursor cursor = getCursor();
      if ((cursor != null) && (cursor.moveToFirst()))
        do
        {
          if (ids.contains(Long.valueOf(cursor.getLong(this.idColumnIndex))))
            positions.add(Integer.valueOf(cursor.getPosition()));
        }
        while (cursor.moveToNext());
    }
    return positions;
  }

  /**
   * Passing the Long object that is already selected clears the selection; the test compares
   * references, so an equal value in a different object selects it again.
   */
  public final void selectById(Long id)
  {
    if (this.selectedId == id)
      this.selectedId = NONE;
    else
      this.selectedId = id;
    getCursor().moveToPosition(ValueConverter.toInt(this.selectedId));
    notifyDataSetChanged();
  }

  public final boolean hasSelection()
  {
    // Compared by reference with the NONE object, which clearSelection also assigns.
    return this.selectedId != NONE;
  }

  public final void clearSelection()
  {
    this.selectedId = NONE;
  }

  public final void toggleSecondary(Long id)
  {
    if (this.secondaryId == id)
      this.secondaryId = NONE;
    else
      this.secondaryId = id;
    notifyDataSetChanged();
  }

  public final Long getSecondary()
  {
    return this.secondaryId;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View view = super.getView(position, convertView, parent);
    // With two entries, odd positions get index 1 and the form-background color; for example
    // position 3 gives 3 % 2 = 1.
    int colorIndex = position % this.colors.length;
    // The selected color takes priority over the alternation. Even unselected rows use the style's
    // list color when it is not -1, and otherwise the drawable loaded in the constructor.
    if (this.selectedId.longValue() == position)
    {
      view.setBackgroundColor(this.listStyle.listItemSelectedColor);
    }
    else if (colorIndex == 1)
      view.setBackgroundColor(((Integer)this.listStyle.colors.get("ColorFormBack")).intValue());
    else if (this.listStyle.listBackColor != -1)
      view.setBackgroundColor(this.listStyle.listBackColor);
    else
      view.setBackgroundDrawable(this.selectedBackground);
    return view;
  }

  @Override
  public int getViewTypeCount()
  {
    return 1;
  }
}
