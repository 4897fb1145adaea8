/*
 * A horizontal row: an optional title, a spinner that stretches to fill the free width, and a
 * hidden "+" button. The spinner's adapter is supplied by bindAdapter. How the selection is turned
 * into an id depends on sourceType. For Array sources the id is read from the SpinnerItem; for any
 * other source it is the adapter's item id. The static getters expose the spinner and both
 * listeners to the listener objects created in the constructor.
 */
package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.SpinnerAdapter;

import unnamed.AttrSpinnerClickListener;
import unnamed.AttrSpinnerItemSelectListener;
import unnamed.SpinnerClickListener;
import unnamed.SpinnerItem;
import unnamed.SpinnerSourceType;
import unnamed.SpinnerValueListener;

/**
 * A spinner of records with an add button beside it; the add button shows once a listener for it is set.
 * The inner spinner carries this control's view id, which is what the listeners report. The layout's
 * android:text is the title, shown before the spinner.
 */
public class AttrSpinner extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	public SpinnerSourceType sourceType;
	private final Spinner spinner;
	private final Button addButton;
	private final String title;
	private SpinnerValueListener valueListener;
	private SpinnerClickListener clickListener;

	public AttrSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// A resource id wins over literal text; with neither, no title view is added and getTitle
		// returns null.
		int titleId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
		title = titleId != 0 ? context.getString(titleId) : attrs.getAttributeValue(ANDROID, "text");
		if (title != null) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			addView(titleView);
		}
		spinner = new Spinner(context);
		spinner.setId(getId());
		addView(spinner, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addButton = new Button(context);
		addButton.setText("+");
		// The button stays hidden until setOnSpinnerClickListener receives a non-null listener.
		addButton.setVisibility(GONE);
		addButton.setOnClickListener(new AttrSpinnerClickListener(this));
		addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		spinner.setOnItemSelectedListener(new AttrSpinnerItemSelectListener(this));
	}

	/**
	 * The constructor copies only the id known at inflation, so a later id change is passed on to
	 * the spinner here too.
	 */
	@Override
	public void setId(int id) {
		super.setId(id);
		spinner.setId(id);
	}

	public static Spinner getSpinner(AttrSpinner attrSpinner) {
		return attrSpinner.spinner;
	}

	public static SpinnerValueListener getValueListener(AttrSpinner attrSpinner) {
		return attrSpinner.valueListener;
	}

	public static SpinnerClickListener getClickListener(AttrSpinner attrSpinner) {
		return attrSpinner.clickListener;
	}

	public SpinnerValueListener getValueListener() {
		return valueListener;
	}

	public void setValueListener(SpinnerValueListener listener) {
		valueListener = listener;
	}

	public void setOnSpinnerClickListener(SpinnerClickListener listener) {
		clickListener = listener;
		// Passing null hides the button again.
		addButton.setVisibility(listener == null ? GONE : VISIBLE);
	}

	public void bindAdapter(SpinnerAdapter adapter) {
		spinner.setAdapter(adapter);
	}

	/**
	 * Out-of-range positions such as -1, or any position on an empty adapter, are ignored. Passing
	 * false sets the selection without animating.
	 */
	public void selectPosition(int position) {
		if (position >= 0 && position < spinner.getCount()) {
			spinner.setSelection(position, false);
		}
	}

	/** The selected row's id for a cursor, the selected item's id for an array; -1 when nothing is selected. */
	public Long getSelectedId() {
		// A negative position means nothing is selected, so -1 is returned before the item or its
		// id is read.
		if (spinner.getSelectedItemPosition() < 0) {
			return -1L;
		}
		return sourceType == SpinnerSourceType.Array ? getSelectedValue() : spinner.getSelectedItemId();
	}

	public Long getSelectedValue() {
		Object item = spinner.getSelectedItem();
		// The result is -1 when the item is not a SpinnerItem or its id is null, so an Array
		// source with plain items yields -1.
		return item instanceof SpinnerItem && ((SpinnerItem) item).id != null ? ((SpinnerItem) item).id : -1L;
	}

	public String getTitle() {
		return title;
	}

	/** A row is selected. */
	public boolean isValid() {
		return spinner.getSelectedItemPosition() >= 0;
	}

	public String getSelectedText() {
		Object item = spinner.getSelectedItem();
		if (item instanceof SpinnerItem) {
			return ((SpinnerItem) item).caption;
		}
		// For items that are not SpinnerItems, the text is read from the shown row view when it is
		// a TextView, otherwise it is "".
		View view = spinner.getSelectedView();
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}
}
