package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import unnamed.RadioGroupClickGuard;
import unnamed.RadioGroupClickListener;
import unnamed.RadioGroupHierarchyListener;
import unnamed.ViewClickListener;

/**
 * A radio group whose options are its children: plain RadioButtons, AttrRadioButtons and AttrRadioDateButtons.
 * Checking one unchecks the others; the owner's listener is told which option is checked.
 */
public class RadioGroupLayout extends LinearLayout {
	private final RadioGroupClickListener childClickListener = new RadioGroupClickGuard(this, (byte) 0);
	private boolean checkLocked;
	private ViewClickListener checkedViewListener;

	public RadioGroupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setOnHierarchyChangeListener(new RadioGroupHierarchyListener(this));
	}

	public static RadioGroupClickListener getChildClickListener(RadioGroupLayout group) {
		return group.childClickListener;
	}

	public static boolean isCheckLocked(RadioGroupLayout group) {
		return group.checkLocked;
	}

	/** Told the option just checked. */
	public void setCheckedViewListener(ViewClickListener listener) {
		checkedViewListener = listener;
	}

	/**
	 * Checks this option and unchecks the others. A plain RadioButton reports its unchecking too, and the
	 * options report again while they are being checked here: both are let pass.
	 */
	public void setCheckedView(View view) {
		if (checkLocked || (view instanceof CompoundButton && !((CompoundButton) view).isChecked())) {
			return;
		}
		checkLocked = true;
		for (int i = 0; i < getChildCount(); i++) {
			setChildChecked(getChildAt(i), getChildAt(i) == view);
		}
		checkLocked = false;
		if (checkedViewListener != null) {
			checkedViewListener.onClick(view);
		}
	}

	/** Checks this option as a tap would; the option then reports to the group. */
	public void check(View view) {
		setChildChecked(view, true);
	}

	private static void setChildChecked(View child, boolean checked) {
		if (child instanceof CompoundButton) {
			((CompoundButton) child).setChecked(checked);
		} else if (child instanceof AttrRadioButton) {
			((AttrRadioButton) child).setChecked(checked);
		} else if (child instanceof AttrRadioDateButton) {
			((AttrRadioDateButton) child).setChecked(checked);
		}
	}

	/** The checked option, or null. */
	public View getCheckedView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof CompoundButton && ((CompoundButton) child).isChecked()
					|| child instanceof AttrRadioButton && ((AttrRadioButton) child).isChecked()
					|| child instanceof AttrRadioDateButton && ((AttrRadioDateButton) child).isChecked()) {
				return child;
			}
		}
		return null;
	}
}
