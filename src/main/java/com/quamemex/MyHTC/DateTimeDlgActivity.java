package com.quamemex.MyHTC;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActivityPickerClickListener;
import unnamed.CancelActivityListener;
import unnamed.ConfirmDateTimeListener;

/**
 * Date/time dialog as a screen: opens on the "DateTime" extra (milliseconds; the current time
 * without it) and returns the picked time in the "DateTime" extra with RESULT_OK; Cancel returns
 * nothing, Reset shows the opening time again.
 */
public class DateTimeDlgActivity extends Activity {
	DateTimePicker picker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aut_datetime_dlg);
		picker = (DateTimePicker) findViewById(R.id.dtPicker);
		picker.setDateTime(getIntent().getLongExtra("DateTime", System.currentTimeMillis()));
		findViewById(R.id.btnOk).setOnClickListener(new ConfirmDateTimeListener(this, picker));
		findViewById(R.id.btnCancel).setOnClickListener(new CancelActivityListener(this));
		findViewById(R.id.btnReset).setOnClickListener(new ActivityPickerClickListener(this, picker));
	}
}
