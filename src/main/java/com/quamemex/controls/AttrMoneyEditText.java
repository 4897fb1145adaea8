/*
 * A vertical layout holding an optional label and a decimal-number field. The label text comes
 * from android:text, read as a string resource or else as literal text. getValue parses the
 * field's text and setValue writes it back rounded to two decimals.
 */
package com.quamemex.controls;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ValueConverter;

/**
 * A labelled field for a sum of money: the label is the layout's android:text; an empty field is NaN.
 */
public class AttrMoneyEditText extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private final EditText editText;

	public AttrMoneyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// A resource id wins over literal text; with neither, the label is null and no label view
		// is added.
		int labelId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
		String label = labelId != 0 ? context.getString(labelId) : attrs.getAttributeValue(ANDROID, "text");
		if (label != null) {
			TextView labelView = new TextView(context);
			labelView.setText(label);
			addView(labelView);
		}
		editText = new EditText(context);
		// In the constructor getId() is the layout's android:id, so the inner field carries the
		// same id.
		editText.setId(getId());
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		addView(editText);
	}

	public float getValue() {
		return ValueConverter.parseFloatSafe(editText.getText().toString());
	}

	public void setValue(float value) {
		editText.setText(ValueConverter.formatFloat(value, 2));
	}
}
