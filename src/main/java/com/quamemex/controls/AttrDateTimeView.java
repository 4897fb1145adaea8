package com.quamemex.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamemex.MyHTC.DateTimePicker;
import com.quamemex.MyHTC.R;

import unnamed.DateChangeListener;
import unnamed.DateTimeClickListener;
import unnamed.OnValueSetListener;
import unnamed.ValueConverter;

/**
 * A date button and a time button showing one moment (milliseconds, or none); each opens the
 * date/time dialog on its part. A time picked in the dialog is shown and reported to the date
 * change listener with this view's id; setValue only shows.
 */
public class AttrDateTimeView extends LinearLayout {
	private Long value;
	private final Button dateButton;
	private final Button timeButton;
	private DateChangeListener dateChangeListener;
	private final OnValueSetListener listener = new OnValueSetListener() {
		@Override
		public void onValueSet(int valueId, Long dateTime) {
			setValue(dateTime);
			if (dateChangeListener != null) {
				dateChangeListener.onDateChanged(getId(), dateTime);
			}
		}
	};

	public AttrDateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		dateButton = new Button(context);
		dateButton.setOnClickListener(new DateTimeClickListener(this, DateTimePicker.MODE_DATE));
		addView(dateButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		timeButton = new Button(context);
		timeButton.setOnClickListener(new DateTimeClickListener(this, DateTimePicker.MODE_TIME));
		addView(timeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		setValue(null);
	}

	public static Long getValue(AttrDateTimeView dateTimeView) {
		return dateTimeView.value;
	}

	public static OnValueSetListener getListener(AttrDateTimeView dateTimeView) {
		return dateTimeView.listener;
	}

	/** The screen the dialog opens over. */
	public static Context getHostContext(AttrDateTimeView dateTimeView) {
		return dateTimeView.getContext();
	}

	public Long getValue() {
		return value;
	}

	public void setValue(Long value) {
		this.value = value;
		dateButton.setText(value == null ? getContext().getString(R.string.attr_date) : ValueConverter.formatDate(value, "dd/MM/yyyy"));
		timeButton.setText(value == null ? getContext().getString(R.string.attr_time) : ValueConverter.formatDate(value, "HH:mm"));
	}

	public void setDateChangeListener(DateChangeListener listener) {
		dateChangeListener = listener;
	}

	/** A click on the field (e.g. a card asking for another date) opens the dialog on the date. */
	@Override
	public boolean performClick() {
		return dateButton.performClick();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		dateButton.setEnabled(enabled);
		timeButton.setEnabled(enabled);
	}
}
