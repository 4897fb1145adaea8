package com.quamemex.MyHTC;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentCancelClickListener;
import unnamed.FragmentConfirmClickListener;
import unnamed.FragmentPickerClickListener;
import unnamed.OnValueSetListener;

/**
 * Date/time dialog of the date/time fields. The mode it is opened in (DateTimePicker.MODE_DATE or
 * MODE_TIME) is also the value id handed back with the picked time; no value opens it on the
 * current time. OK gives the picked time to the listener, Reset shows the opening time again.
 */
public class DateTimeDlgFragment extends DialogFragment {
	private int valueId;
	private Long dateTime;
	private OnValueSetListener listener;

	public static DateTimeDlgFragment newInstance(int mode, Long value) {
		DateTimeDlgFragment fragment = new DateTimeDlgFragment();
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		if (value != null) {
			args.putLong("DateTime", value);
		}
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(OnValueSetListener listener) {
		this.listener = listener;
	}

	public static void setDateTime(DateTimeDlgFragment fragment, Long dateTime) {
		fragment.dateTime = dateTime;
	}

	public static Long getDateTime(DateTimeDlgFragment fragment) {
		return fragment.dateTime;
	}

	public static int getValueId(DateTimeDlgFragment fragment) {
		return fragment.valueId;
	}

	public static OnValueSetListener getListener(DateTimeDlgFragment fragment) {
		return fragment.listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		valueId = getArguments().getInt("mode");
		dateTime = getArguments().containsKey("DateTime") ? getArguments().getLong("DateTime") : System.currentTimeMillis();
		// Made again by the system after a screen turn, the dialog has lost the field it answers: close it.
		if (listener == null) {
			dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.aut_datetime_dlg, container, false);
		DateTimePicker picker = (DateTimePicker) view.findViewById(R.id.dtPicker);
		picker.setMode(valueId);
		picker.setDateTime(dateTime);
		view.findViewById(R.id.btnOk).setOnClickListener(new FragmentConfirmClickListener(this, picker));
		view.findViewById(R.id.btnCancel).setOnClickListener(new FragmentCancelClickListener(this));
		view.findViewById(R.id.btnReset).setOnClickListener(new FragmentPickerClickListener(this, picker));
		return view;
	}
}
