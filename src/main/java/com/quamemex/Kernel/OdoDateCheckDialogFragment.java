package com.quamemex.Kernel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.EditText;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;
import com.quamemex.controls.AttrOdometr;

import java.util.HashMap;

import unnamed.CardPickerCallback;
import unnamed.ExpenseRecord;
import unnamed.ValueConverter;

/**
 * Shown by a record card whose odometer does not fit its date: tells the readings the date lies
 * between (ExpenseRecord.getOdometerBounds: the largest before the date, the smallest after it;
 * 0 = none) and lets the user enter another odometer reading or change the date.
 */
public class OdoDateCheckDialogFragment extends DialogFragment {
	private CardPickerCallback callback;

	public static OdoDateCheckDialogFragment newInstance(Long odoMore, Long odoLess) {
		OdoDateCheckDialogFragment fragment = new OdoDateCheckDialogFragment();
		Bundle args = new Bundle();
		args.putLong("nOdoMore", odoMore == null ? 0 : odoMore);
		args.putLong("nOdoLess", odoLess == null ? 0 : odoLess);
		fragment.setArguments(args);
		return fragment;
	}

	public void setCallback(CardPickerCallback callback) {
		this.callback = callback;
	}

	/**
	 * Whether the record's odometer fits the vehicle's other records by date. When it does not and
	 * the card's form is shown, its odometer field tells so and this dialog offers a reading or
	 * another date; the answer goes to callback.
	 */
	public static boolean checkOdometer(Fragment card, AttrOdometr field, ExpenseRecord record,
			CardPickerCallback callback) {
		SQLiteDatabase db = AppGTT.getDatabaseManager().database;
		if (ExpenseRecord.isOdometerConsistent(db, record.vehicleId, record.dateTime, record.odometer, record.id))
			return true;
		if (card.isResumed()) {
			field.setError(card.getString(R.string.DateNotValidated));
			HashMap<String, Long> bounds = ExpenseRecord.getOdometerBounds(db, record.vehicleId, record.dateTime);
			OdoDateCheckDialogFragment dialog = newInstance(bounds.get("nOdoMore"), bounds.get("nOdoLess"));
			dialog.setCallback(callback);
			dialog.show(card.getActivity().getSupportFragmentManager(), "dlgODO");
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made again by the system after a screen turn, the dialog has lost the card it answers: close it.
		if (callback == null) {
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		long odoMore = getArguments().getLong("nOdoMore");
		long odoLess = getArguments().getLong("nOdoLess");
		final EditText odometer = new EditText(getActivity());
		odometer.setInputType(InputType.TYPE_CLASS_NUMBER);
		odometer.setHint(R.string.attr_odometr_total);
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.DateNotValidated)
				.setMessage(odoLess > 0 ? getString(R.string.OdoDateBetween, odoMore, odoLess)
						: getString(R.string.OdoDateAbove, odoMore))
				.setView(odometer)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Long value = ValueConverter.parseLong(odometer.getText().toString());
						if (value != null)
							callback.onItemPicked(value);
					}
				})
				.setNegativeButton(R.string.OdoDateChangeDate, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onClearRequested();
					}
				})
				.create();
	}
}
