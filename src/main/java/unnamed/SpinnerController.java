/*
 * Drives an AttrSpinner from one of two sources: a database cursor, showing the sHeadLine column
 * and identifying rows by _id, or a list of SpinnerItem objects. It registers itself as the
 * spinner's value listener and forwards each reported selection to an optional
 * SpinnerItemSelectListener. That listener is the hosting activity when a source is set with the
 * listener flag. Selecting by id detaches the spinner's listener while it runs, so programmatic
 * selections are not forwarded, and close releases the current cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.controls.AttrSpinner;

import java.util.ArrayList;

public final class SpinnerController implements SpinnerValueListener, TextProvider {
	public SpinnerItemSelectListener itemListener;	
	public AttrSpinner spinner;
	Cursor cursor;
	ArrayList array;
	SimpleCursorAdapter adapter;
	
	String[] columnNames;
	int[] viewIds;
	/**
	 * Last position chosen by id. It is reset to -1 whenever a source is bound and is kept when a
	 * later lookup finds no match.
	 */
	int selectedPosition;
	public SpinnerController(View view) {
		this.spinner = (AttrSpinner) view;		
		columnNames = new String[] { "sHeadLine" };
		viewIds = new int[] { android.R.id.text1 };
	}
	public final void close()
	{
		if (null != this.cursor) {
			this.cursor.close();
		}
	}
	@Override
	public final void onSpinnerValue(int position, Long id)
	{
		if (null != this.itemListener)
			this.itemListener.onItemSelected(position, id);
	}
	public final void setCursorSource(Context context, Cursor cursor, Boolean isWithListener)
	{
		this.spinner.sourceType = SpinnerSourceType.Cursor;
		this.cursor = cursor;
		this.adapter = new SimpleCursorAdapter(context, android.R.layout.simple_spinner_item, cursor, this.columnNames, this.viewIds);
		this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.bindAdapter(this.adapter);
		this.spinner.setValueListener(this);
		// With the flag set, the context must be an AUT_BasicActivity or the cast throws; a null
		// flag throws on unboxing.
		if (isWithListener)
			this.itemListener = (AUT_BasicActivity)context;
		this.selectedPosition = -1;
	}
	public final void setArraySource(Context context, ArrayList arrayItems, Boolean isWithListener)
	{
		this.spinner.sourceType = SpinnerSourceType.Array;
		this.array = arrayItems;
		SpinnerArrayAdapter mSpinnerArrayAdapter = new SpinnerArrayAdapter(context, arrayItems);
		mSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.bindAdapter(mSpinnerArrayAdapter);
		this.selectedPosition = -1;
		// Both branches register this controller as the value listener; the flag only decides
		// whether the activity also receives selections.
		if (!isWithListener)
		{
			this.spinner.setValueListener(this);
		} else {
			this.spinner.setValueListener(this);
			this.itemListener = (AUT_BasicActivity)context;
		}
	}
	/**
	 * Needs an adapter from setCursorSource or setCursor first. changeCursor also closes the
	 * previous cursor.
	 */
	public final void swapCursor(Cursor newCursor)
	{
		this.cursor = newCursor;
		this.adapter.changeCursor(newCursor);
		this.adapter.notifyDataSetChanged();
	}
	/**
	 * Rebinds the spinner to a new cursor using the view's context, leaving the source type and
	 * the item listener unchanged.
	 */
	public final void setCursor(View view, Cursor cursor)
	{
		this.cursor = cursor;
		this.adapter = new SimpleCursorAdapter(view.getContext(), android.R.layout.simple_spinner_item, cursor, this.columnNames, this.viewIds);
		this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.spinner.bindAdapter(this.adapter);
		this.spinner.setValueListener(this);
		this.selectedPosition = -1;
	}
	public final void setPositionById(Long id)
	{
		if (this.spinner.sourceType == SpinnerSourceType.Array)
			selectById(id);
		else
		{
			
			// Detach the listener so the programmatic selection is not reported
			SpinnerValueListener previousListener = this.spinner.getValueListener();			
			this.spinner.setValueListener(null);
			// A null, 0 or -1 id selects the first row. Otherwise every row is scanned and the
			// last row whose _id matches wins. With no match the previous position stays, for
			// example -1 right after binding a source, and the cursor is left past its last row.
			if ((id == null) || (id == 0L) || (id == -1L))
				this.selectedPosition = 0;
			else if (null != this.cursor)
			{
				if (this.cursor.moveToFirst())
				{
					do
					{
						if (id == this.cursor.getLong(this.cursor.getColumnIndexOrThrow("_id")))
						this.selectedPosition = this.cursor.getPosition();
					}
					while (this.cursor.moveToNext());
				}
			}			
			
			this.spinner.selectPosition(this.selectedPosition);			
			this.spinner.setValueListener(previousListener);
		}
	}
	public final Long getValue()
	{
		Long retID = this.spinner.getSelectedId();
		// Negative ids are reported as 0, for example -1 becomes 0.
		if (retID >= 0L)
			return retID;
		else
			return 0L;
	}
	public final void selectById(Long id)
	{
		// Detach the listener so the programmatic selection is not reported
		SpinnerValueListener previousListener = this.spinner.getValueListener();
		this.spinner.setValueListener(null);
		if ((id == null) || (id == 0L) || (id == -1L))
			this.selectedPosition = 0;
		else if (null != this.array)
		{
			for (int i = 0; i < this.array.size(); i++)
			{
				Long itemId = ((SpinnerItem)this.array.get(i)).id;				
				// equals compares values, so an item with a null id never matches. As in the
				// cursor branch, the last match wins.
				if (id.equals(itemId)) {
					this.selectedPosition = i;
				}
			}
		}
		this.spinner.selectPosition(this.selectedPosition);		
		this.spinner.setValueListener(previousListener);
	}
	/**
	 * The control's title, e.g. for a message about it.
	 */
	public final String getTitle()
	{
		return spinner.getTitle();
	}
	@Override
	public final String getText()
	{	
		return spinner.getSelectedText();
	}
}
