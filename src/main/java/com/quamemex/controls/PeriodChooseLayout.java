package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PeriodChangeListener;
import unnamed.PeriodClickBinder;
import unnamed.PeriodDateSelectBinder;

/**
 * The editor of one border of a period (see DateRange and PeriodBorderMap): a radio group whose options, in
 * the layout's order, are the border modes: 0 open (a RadioButton), 1 a date (an AttrRadioDateButton),
 * 2 days, 3 months, 4 years back (AttrRadioButtons carrying the number). Each change of the border is told
 * to the period change listener.
 */
public class PeriodChooseLayout extends RadioGroupLayout {
	private PeriodChangeListener periodChangeListener;
	private boolean loading;
	private int mode;
	private int value;
	private Long date;

	public PeriodChooseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCheckedViewListener(new PeriodClickBinder(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AttrRadioButton) {
				((AttrRadioButton) child).setValueListener(new PeriodClickBinder(this));
			} else if (child instanceof AttrRadioDateButton) {
				((AttrRadioDateButton) child).callback = new PeriodDateSelectBinder(this);
			}
		}
	}

	/** An option was checked or its number changed. */
	public static void onPeriodViewClicked(PeriodChooseLayout layout, View view) {
		layout.readBorder();
	}

	/** The date option was checked or unchecked, or its date changed. */
	public static void onDateButtonSelected(PeriodChooseLayout layout, AttrRadioDateButton button) {
		layout.readBorder();
	}

	private void readBorder() {
		View checked = getCheckedView();
		mode = checked == null ? 0 : indexOfChild(checked);
		value = checked instanceof AttrRadioButton ? ((AttrRadioButton) checked).getValue() : 0;
		date = checked instanceof AttrRadioDateButton ? ((AttrRadioDateButton) checked).getDate() : null;
		if (!loading && periodChangeListener != null) {
			periodChangeListener.onPeriodChanged();
		}
	}

	public void setPeriodChangeListener(PeriodChangeListener listener) {
		periodChangeListener = listener;
	}

	/** Shows a border without telling the listener. */
	public void setBorder(int mode, int value, Long date) {
		loading = true;
		View option = getChildAt(mode);
		if (option instanceof AttrRadioButton) {
			((AttrRadioButton) option).setValue(value);
		} else if (option instanceof AttrRadioDateButton) {
			((AttrRadioDateButton) option).setDate(date);
		}
		check(option);
		readBorder();
		loading = false;
	}

	public int getMode() {
		return mode;
	}

	public int getValue() {
		return value;
	}

	public Long getDate() {
		return date;
	}
}
