package com.quamemex.controls;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import unnamed.AttrRadioButtonCallback;
import unnamed.AttrRadioButtonCheckListener;
import unnamed.AttrRadioButtonClickListener;
import unnamed.AttrRadioButtonTextWatcher;
import unnamed.RadioGroupClickListener;
import unnamed.ViewClickListener;

/**
 * An option of a RadioGroupLayout that carries a number: a radio button, the number, its unit (the layout's
 * android:text) and a toggle between "ago" and "ahead". The value is the number, negative when toggled to
 * "ahead". A tap on the row checks the option; the radio button carries the option's view id.
 */
public class AttrRadioButton extends LinearLayout {
	private static final String ANDROID = "http://schemas.android.com/apk/res/android";
	public AttrRadioButtonCallback callback;
	private final RadioButton radio;
	private final EditText numberEdit;
	private final Button toggleButton;
	private int number;
	private Boolean toggled = false;
	private int value;
	private RadioGroupClickListener groupClickListener;
	private ViewClickListener valueListener;

	public AttrRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setClickable(true);
		radio = new RadioButton(context);
		radio.setId(getId());
		radio.setOnCheckedChangeListener(new AttrRadioButtonCheckListener(this));
		addView(radio);
		numberEdit = new EditText(context);
		numberEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		numberEdit.setEms(3);
		numberEdit.setText("0");
		numberEdit.addTextChangedListener(new AttrRadioButtonTextWatcher(this));
		addView(numberEdit);
		int unitId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
		TextView unitView = new TextView(context);
		unitView.setText(unitId != 0 ? context.getString(unitId) : attrs.getAttributeValue(ANDROID, "text"));
		addView(unitView);
		toggleButton = new Button(context);
		toggleButton.setOnClickListener(new AttrRadioButtonClickListener(this));
		addView(toggleButton);
		updateState(this);
	}

	/** Shows the toggle; number and toggle can be changed while the option is checked, which is reported to the group. */
	public static void updateState(AttrRadioButton button) {
		boolean checked = button.radio.isChecked();
		button.numberEdit.setEnabled(checked);
		button.toggleButton.setEnabled(checked);
		button.toggleButton.setText(button.toggled ? R.string.attr_ahead : R.string.attr_ago);
		if (checked && button.groupClickListener != null) {
			button.groupClickListener.onClick(button);
		}
	}

	public static Boolean isToggled(AttrRadioButton button) {
		return button.toggled;
	}

	public static void setToggled(AttrRadioButton button, Boolean toggled) {
		button.toggled = toggled;
	}

	public static void setNumber(AttrRadioButton button, int number) {
		button.number = number;
	}

	/** The value from number and toggle, told to the value listener. */
	public static void updateValue(AttrRadioButton button) {
		button.value = button.toggled ? -button.number : button.number;
		if (button.valueListener != null) {
			button.valueListener.onClick(button);
		}
	}

	public void setGroupClickListener(RadioGroupClickListener listener) {
		groupClickListener = listener;
	}

	/** Told when number or toggle change the value. */
	public void setValueListener(ViewClickListener listener) {
		valueListener = listener;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		toggled = value < 0;
		numberEdit.setText(String.valueOf(Math.abs(value)));
		updateValue(this);
		updateState(this);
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
