package com.quamemex.controls;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamemex.MyHTC.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.AttrOdometrClickListener;
import unnamed.AttrOdometrFocusListener;
import unnamed.AttrOdometrTextWatcher;

/**
 * Odometer field of a record card. The button beside it switches what is typed: the odometer
 * reading (unit 0) or the distance since the previous reading (unit 1); the line below shows the
 * other one. The value is always the reading; NaN when the field is empty.
 */
public class AttrOdometr extends LinearLayout {
	private final EditText editText;
	private final Button unitButton;
	private final TextView infoView;
	private float value = Float.NaN;
	private float previous;
	private int unit;

	public AttrOdometr(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout row = new LinearLayout(context);
		editText = new EditText(context);
		editText.setId(getId());
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setOnFocusChangeListener(new AttrOdometrFocusListener(this));
		editText.addTextChangedListener(new AttrOdometrTextWatcher(this));
		row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		unitButton = new Button(context);
		unitButton.setOnClickListener(new AttrOdometrClickListener(this));
		row.addView(unitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(row);
		infoView = new TextView(context);
		addView(infoView);
		updateUnit(this);
	}

	public static int getUnit(AttrOdometr odometr) {
		return odometr.unit;
	}

	public static void setUnit(AttrOdometr odometr, int unit) {
		odometr.unit = unit;
	}

	/** Shows the button and the field for the current unit. */
	public static void updateUnit(AttrOdometr odometr) {
		odometr.unitButton.setText(odometr.unit == 1 ? R.string.attr_odometr_trip : R.string.attr_odometr_total);
		odometr.showValue();
	}

	/** Takes what was typed (a reading or a distance, by the unit) without writing the field. */
	public static void setValue(AttrOdometr odometr, Float typed) {
		odometr.value = odometr.unit == 1 ? odometr.previous + typed : typed;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
		showValue();
	}

	/** The reading with the previous reading of the vehicle (none: 0), from which the distance counts. */
	public void setValueWithPrevious(Float previous, float value) {
		this.previous = previous == null || previous.isNaN() ? 0 : previous;
		setValue(value);
	}

	public void setError(String message) {
		editText.setError(message);
		editText.requestFocus();
	}

	/** Shows the other quantity under the field: the distance since the previous reading, or the reading. */
	public void notifyChanged() {
		if (Float.isNaN(value)) {
			infoView.setText("");
		} else if (unit == 1) {
			infoView.setText(getContext().getString(R.string.attr_odometr_reading, format(value)));
		} else {
			infoView.setText(previous == 0 ? "" : getContext().getString(R.string.attr_odometr_since, format(value - previous)));
		}
	}

	private void showValue() {
		editText.setText(format(unit == 1 ? value - previous : value));
	}

	private static String format(float number) {
		return Float.isNaN(number) ? "" : new BigDecimal(number).setScale(1, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
	}
}
