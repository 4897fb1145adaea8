/*
 * Runs the screen for adding or editing an income record. A retained, viewless ObjFragment holds
 * the ExpenseRecord so it outlives the activity being recreated, and IncomeAddCardFragment shows
 * and collects the form. loadData either loads the record named by the intent ("CardEdit") or
 * starts a new INCOME record for the current time and vehicle. The form reads the record through
 * getPayload and hands it back through setValue. saveData has the form validate, then stores the
 * record and syncs its reminder. onCreate finds or adds ObjFragment, and onPostResume places the
 * form in contentFrame.
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;

import java.util.Calendar;

import unnamed.ExpenseRecord;
import unnamed.FragmentHost;
import unnamed.ReminderNotification;
import unnamed.ExitConfirmer;
import unnamed.IntentCursorUtils;

public class IncomeAddCardActivity extends ClassCardActivity implements FragmentHost {

	static int defaultKind = 1;
	IncomeAddCardFragment cardFragment;
	FragmentTransaction transaction;

	ObjFragment objFragment;

	@Override
	public void initViews() {
		setContentView(R.layout.standart_full_frame);
		super.initViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// With a null intent, neither the form nor the base class receives the result. The form
		// gets it only while resumed.
		if (intent!=null) {
			if (cardFragment!=null && cardFragment.isResumed())
				cardFragment.onActivityResult(requestCode, resultCode, intent);
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	public void onBackPressed() {
		// The activity closes only when ExitConfirmer agrees.
		if (backPressHandler.confirmExit(this)) 
			super.onBackPressed();
	}

	@Override
	public void loadData() {
		super.loadData();
		cardParams = IntentCursorUtils.parseCardIntent(this.getIntent());

		if (cardParams.cardOpenType.equals("CardEdit")) {
			// Keeping a record already held by the retained ObjFragment lets unsaved edits survive
			// recreation instead of being reloaded.
			if (objFragment.card == null) 
				objFragment.card = ExpenseRecord.getById(dbHelper.database,
						cardParams.itemId);
		} else {
			if (objFragment.card == null) {
				objFragment.card = new ExpenseRecord();
				objFragment.card.type = "INCOME";
				// The current time in milliseconds since the epoch.
				objFragment.card.dateTime = Calendar.getInstance().getTime().getTime();
				objFragment.card.vehicleId = settings.vehicleId;
			}
		}
	}

	@Override
	public boolean saveData() {
		boolean ok = super.saveData();
		if (ok) {
			// The base check runs first, then the form's checks. A failure at either step skips
			// saving and the toast.
			ok = cardFragment.validate();
			if (ok) {
				objFragment.card.loadIncomeCaption(dbHelper.database);
				// The id returned by save is written back onto the record.
				objFragment.card.id = ExpenseRecord.save(dbHelper.database,
						objFragment.card);

				ReminderNotification.syncIncomeRecord(dbHelper.database, objFragment.card);
				
				Toast.makeText(this, this.getString(R.string.dataSaved),
						Toast.LENGTH_LONG).show();
			}
		}

		return ok;
	}

	@Override
	public void controlsToObject() {
		// When the form isn't resumed, the record keeps its earlier values.
		if (cardFragment.isResumed())
			cardFragment.collectCard();
	}

	public static class ObjFragment extends Fragment {

		ExpenseRecord card;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The retained instance carries the card across configuration changes.
			setRetainInstance(true);
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FragmentManager fm = getSupportFragmentManager();
		fm.putFragment(outState, "ObjFragment", objFragment);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		transaction = getSupportFragmentManager().beginTransaction();

			// A retained ObjFragment from a previous instance is reused, so a new one is added
			// only on first creation.
			objFragment = (ObjFragment) getSupportFragmentManager()
					.findFragmentByTag("ObjFragment");
			if (objFragment == null) {
				objFragment = new ObjFragment();
				transaction.add(objFragment, "ObjFragment");
			}

		cardFragment = (IncomeAddCardFragment) getSupportFragmentManager()
				.findFragmentByTag("IncomeCard");
		// The form is only created here. onPostResume attaches it under the tag looked up above.
		if (cardFragment == null)
			cardFragment = new IncomeAddCardFragment();

		transaction.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();

		transaction = getSupportFragmentManager().beginTransaction();

		transaction.replace(R.id.contentFrame, cardFragment,
				"IncomeCard");

		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public Object getPayload() {
		return objFragment.card;
	}

	@Override
	public void setValue(Object object) {
		// This is true only when the current card is an instance of the argument's class, so a
		// null card is never replaced.
		if (object.getClass().isInstance(objFragment.card)) {
			objFragment.card = (ExpenseRecord) object;
		}
	}

	@Override
	public void clearCard() {
	}

	@Override
	public void setId(Long id) {

	}

	@Override
	public Fragment getFragment() {
		return objFragment;
	}

	/**
	 * Decides whether a back press may leave the screen.
	 */
	private ExitConfirmer backPressHandler = new ExitConfirmer();
}
