package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box of a card whose value is stored as an integer flag, 0 or 1.
 */
public class AttrCheckBox extends CheckBox {
	public AttrCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getValue() {
		return isChecked() ? 1 : 0;
	}

	public void setValue(int value) {
		setChecked(value != 0);
	}
}
