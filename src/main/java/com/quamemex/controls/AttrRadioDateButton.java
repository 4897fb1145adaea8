package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import unnamed.AttrRadioDateButtonCallback;
import unnamed.AttrRadioDateButtonCheckListener;
import unnamed.AttrRadioDateButtonDateListener;
import unnamed.RadioGroupClickListener;

/**
 * An option of a RadioGroupLayout that carries a date: a radio button labelled with the layout's android:text
 * and a date/time field (AttrDateTimeView), which can be changed while the option is checked. A tap on the
 * row checks the option; the radio button carries the option's view id.
 */
public class AttrRadioDateButton extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	public AttrRadioDateButtonCallback callback;
	private final RadioButton radio;
	private final AttrDateTimeView dateView;
	private Long date;
	private RadioGroupClickListener groupClickListener;

	public AttrRadioDateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		radio = new RadioButton(context);
		int labelId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
		radio.setText(labelId != 0 ? context.getString(labelId) : attrs.getAttributeValue(ANDROID, "text"));
		radio.setId(getId());
		radio.setOnCheckedChangeListener(new AttrRadioDateButtonCheckListener(this));
		addView(radio);
		dateView = new AttrDateTimeView(context, null);
		dateView.setDateChangeListener(new AttrRadioDateButtonDateListener(this));
		addView(dateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		updateState(this);
	}

	/** The date can be changed while the option is checked, which is reported to the group. */
	public static void updateState(AttrRadioDateButton button) {
		boolean checked = button.radio.isChecked();
		button.dateView.setEnabled(checked);
		if (checked && button.groupClickListener != null) {
			button.groupClickListener.onClick(button);
		}
	}

	/** Takes the date picked in the date/time field and tells the callback. */
	public static void updateDate(AttrRadioDateButton button) {
		button.date = button.dateView.getValue();
		if (button.callback != null) {
			button.callback.onRadioDateSelected(button);
		}
	}

	public void setGroupClickListener(RadioGroupClickListener listener) {
		groupClickListener = listener;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
		dateView.setValue(date);
	}

	public boolean isChecked() {
		return radio.isChecked();
	}

	public void setChecked(boolean checked) {
		radio.setChecked(checked);
	}

	@Override
	public boolean performClick() {
		return radio.performClick();
	}
}
