package com.quamemex.controls;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import unnamed.EditTextFocusListener;

/**
 * A labelled edit field of a card: the label is the layout's android:text, the field takes the layout's
 * android:inputType and android:hint.
 */
public class AttrEditText extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	private final EditText editText;
	private final int inputType;

	public AttrEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inputType = attrs.getAttributeIntValue(ANDROID, "inputType", InputType.TYPE_CLASS_TEXT);
		int labelId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
		String label = labelId != 0 ? context.getString(labelId) : attrs.getAttributeValue(ANDROID, "text");
		if (label != null) {
			TextView labelView = new TextView(context);
			labelView.setText(label);
			addView(labelView);
		}
		editText = new EditText(context);
		editText.setId(getId());
		editText.setInputType(inputType);
		int hintId = attrs.getAttributeResourceValue(ANDROID, "hint", 0);
		editText.setHint(hintId != 0 ? context.getString(hintId) : attrs.getAttributeValue(ANDROID, "hint"));
		editText.setOnFocusChangeListener(new EditTextFocusListener(this));
		addView(editText);
	}

	public static int getEditInputType(AttrEditText attrEditText) {
		return attrEditText.inputType;
	}

	public CharSequence getValue() {
		return editText.getText();
	}

	public void setValue(String value) {
		editText.setText(value == null ? "" : value);
	}

	/** Shows the field as one that must be filled: the required message as its hint; isValid checks it. */
	public void markRequired() {
		editText.setHint(R.string.attr_requiredmessage);
	}

	public void addWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	/** A required field: empty shows the required message on the field and gives false. */
	public boolean isValid() {
		if (editText.getText().toString().trim().length() == 0) {
			setError(getContext().getString(R.string.attr_requiredmessage));
			return false;
		}
		return true;
	}

	public void setError(String message) {
		editText.setError(message);
		editText.requestFocus();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
	}
}
