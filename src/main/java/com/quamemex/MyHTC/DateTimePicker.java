package com.quamemex.MyHTC;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A date picker over a time picker, editing one moment in milliseconds. The mode shows only the
 * date part or only the time part; reset() shows the moment it was given again.
 */
public class DateTimePicker extends LinearLayout {
	/** Modes of the date/time dialog: the date button opens the date part, the time button the time part. */
	public static final int MODE_DATE = 0;
	public static final int MODE_TIME = 1;

	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private long initialDateTime;

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.aut_datetime_picker, this);
		datePicker = (DatePicker) findViewById(R.id.dpDate);
		timePicker = (TimePicker) findViewById(R.id.tpTime);
		timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
	}

	/** Shows only the date part (MODE_DATE) or only the time part (MODE_TIME). */
	public void setMode(int mode) {
		datePicker.setVisibility(mode == MODE_TIME ? GONE : VISIBLE);
		timePicker.setVisibility(mode == MODE_DATE ? GONE : VISIBLE);
	}

	public void setDateTime(long dateTime) {
		initialDateTime = dateTime;
		reset();
	}

	/** Back to the moment given to setDateTime. */
	public void reset() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(initialDateTime);
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/** The picked moment; seconds are those of the moment given to setDateTime. */
	public long getDateTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(initialDateTime);
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		return calendar.getTimeInMillis();
	}
}
