package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;

import java.util.Calendar;

import unnamed.ExitConfirmer;
import unnamed.ExpenseRecord;
import unnamed.FragmentHost;
import unnamed.IntentCursorUtils;

/**
 * Screen for adding or editing one record with its form (fill-up, fuel mark); "CardEdit" with
 * "IDItem" edits that record, anything else adds one of the subclass's type. The record lives in
 * the retained ObjFragment, so it survives configuration changes, and the form reaches it through
 * getPayload and setValue.
 */
public abstract class RecordCardActivity extends ClassCardActivity implements FragmentHost {

	Fragment cardFragment;
	FragmentTransaction transaction;

	ObjFragment objFragment;

	/** The type of a new record, e.g. "FUEL". */
	abstract String recordType();

	abstract Fragment newCardFragment();

	/** The form's validate(). */
	abstract boolean validateCard();

	/** The form's collectCard(). */
	abstract void collectCard();

	@Override
	public void initViews() {
		setContentView(R.layout.standart_full_frame);
		super.initViews();
	}

	@Override
	public void onBackPressed() {
		if (backPressHandler.confirmExit(this))
			super.onBackPressed();
	}

	@Override
	public void loadData() {
		super.loadData();
		cardParams = IntentCursorUtils.parseCardIntent(this.getIntent());

		// A retained record keeps its unsaved edits after recreation.
		if (cardParams.cardOpenType.equals("CardEdit")) {
			if (objFragment.card == null) {
				objFragment.card = ExpenseRecord.getById(dbHelper.database,
						cardParams.itemId);
				// The stored volume and price count as typed, so a changed amount recomputes another.
				for (int tank = 1; tank <= 2; tank++) {
					objFragment.card.setSlotValue("nVolume", tank);
					objFragment.card.setSlotValue("nPrice", tank);
				}
			}
		} else {
			if (objFragment.card == null) {
				objFragment.card = new ExpenseRecord();
				objFragment.card.type = recordType();
				objFragment.card.dateTime = Calendar.getInstance().getTime().getTime();
				objFragment.card.vehicleId = prefs.vehicleId;
			}
		}
	}

	@Override
	public boolean saveData() {
		boolean ok = super.saveData();
		if (ok) {
			ok = validateCard();
			if (ok) {
				objFragment.card.id = ExpenseRecord.save(dbHelper.database,
						objFragment.card);

				Toast.makeText(this, this.getString(R.string.dataSaved),
						Toast.LENGTH_LONG).show();
			}
		}

		return ok;
	}

	@Override
	public void controlsToObject() {
		if (cardFragment.isResumed())
			collectCard();
	}

	/**
	 * Headless fragment retained across configuration changes, used only to hold the record.
	 */
	public static class ObjFragment extends Fragment {

		ExpenseRecord card;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transaction = getSupportFragmentManager().beginTransaction();

		objFragment = (ObjFragment) getSupportFragmentManager()
				.findFragmentByTag("ObjFragment");
		if (objFragment == null) {
			objFragment = new ObjFragment();
			transaction.add(objFragment, "ObjFragment");
		}

		cardFragment = getSupportFragmentManager().findFragmentByTag("Card");
		if (cardFragment == null)
			cardFragment = newCardFragment();

		transaction.commit();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();

		// Replacing rather than adding keeps exactly one form in contentFrame each time the
		// activity resumes.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.contentFrame, cardFragment, "Card");
		transaction.commit();
	}

	@Override
	public Object getPayload() {
		return objFragment.card;
	}

	@Override
	public void setValue(Object object) {
		if (object.getClass().isInstance(objFragment.card)) {
			objFragment.card = (ExpenseRecord) object;
		}
	}

	@Override
	public void setId(Long id) {
	}

	@Override
	public Fragment getFragment() {
		return objFragment;
	}

	private ExitConfirmer backPressHandler = new ExitConfirmer();
}
