package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;

import java.util.Calendar;

import unnamed.ExitConfirmer;
import unnamed.ExpenseRecord;
import unnamed.FragmentHost;
import unnamed.IntentCursorUtils;

/**
 * Screen for adding or editing one record with its form (fill-up, fuel mark; DetailCardActivity
 * adds detail lines); "CardEdit" with "IDItem" edits that record, anything else adds one of the
 * subclass's type. The card lives in the retained ObjFragment, so it survives configuration
 * changes, and the form reaches it through getPayload and setValue.
 */
public abstract class RecordCardActivity extends ClassCardActivity implements FragmentHost {

	RecordCardFragment cardFragment;
	FragmentTransaction transaction;

	ObjFragment objFragment;

	/** The type of a new record, e.g. "FUEL". */
	String recordType;
	/** The screen's layout; DetailCardActivity has a frame for the lines too. */
	int layout = R.layout.standart_full_frame;

	abstract RecordCardFragment newCardFragment();

	@Override
	public void initViews() {
		setContentView(layout);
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
		// A retained card keeps its unsaved edits after recreation.
		if (objFragment.card == null)
			loadCard();
	}

	/** Reads the record to edit, or makes a new one. */
	void loadCard() {
		ExpenseRecord record;
		if (cardParams.cardOpenType.equals("CardEdit")) {
			record = ExpenseRecord.getById(dbHelper.database, cardParams.itemId);
			// The stored volume and price count as typed, so a changed amount recomputes another.
			for (int tank = 1; tank <= 2; tank++) {
				record.setSlotValue("nVolume", tank);
				record.setSlotValue("nPrice", tank);
			}
		} else {
			record = new ExpenseRecord();
			record.type = recordType;
			record.dateTime = Calendar.getInstance().getTime().getTime();
			record.vehicleId = settings.vehicleId;
		}
		objFragment.card = record;
	}

	@Override
	public boolean saveData() {
		super.saveData();
		return cardFragment.save();
	}

	@Override
	public void controlsToObject() {
		if (cardFragment.isResumed())
			cardFragment.collectCard();
	}

	/**
	 * Headless fragment retained across configuration changes, used only to hold the card.
	 */
	public static class ObjFragment extends Fragment {

		Object card;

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

		cardFragment = (RecordCardFragment) getSupportFragmentManager().findFragmentByTag("Card");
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
		objFragment.card = object;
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
