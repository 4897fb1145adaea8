package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;

import unnamed.ServiceCardLoader;
import unnamed.ExpenseServiceDetailLink;
import unnamed.FragmentHost;
import unnamed.IntentCursorUtils;

/**
 * Screen for adding or editing a service: the record (ServiceAddCardFragment) above its lines of
 * service kinds with goods, work and total sums (ServiceAddDetailListFragment). "CardEdit" with
 * "IDItem" edits that record, anything else adds one; ServiceCardLoader loads it in the background. The card lives
 * in the retained ObjFragment, so it survives configuration changes. Back asks whether to save.
 */
public class ServiceAddCardActivity extends ClassCardActivity implements FragmentHost,
		LoaderManager.LoaderCallbacks<Object> {

	ServiceAddCardFragment cardFragment;
	ServiceAddDetailListFragment detailFragment;
	ObjFragment objFragment;

	@Override
	public void initViews() {
		setContentView(R.layout.standart_card_detail_frame);
		super.initViews();
	}

	@Override
	public void onBackPressed() {
		cardFragment.askSave();
	}

	@Override
	public void loadData() {
		super.loadData();
		cardParams = IntentCursorUtils.parseCardIntent(this.getIntent());
		// A retained card keeps its unsaved edits after recreation.
		if (objFragment.card == null)
			getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		return new ServiceCardLoader(this, dbHelper.database, cardParams, prefs);
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		if (objFragment.card == null) {
			objFragment.card = (ExpenseServiceDetailLink) data;
			// A form that is not resumed yet shows the card on its resume.
			if (cardFragment.isResumed())
				cardFragment.showCard();
			if (detailFragment.isResumed())
				detailFragment.showCard();
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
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

		ExpenseServiceDetailLink card;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		objFragment = (ObjFragment) getSupportFragmentManager().findFragmentByTag("ObjFragment");
		if (objFragment == null) {
			objFragment = new ObjFragment();
			transaction.add(objFragment, "ObjFragment");
		}
		cardFragment = (ServiceAddCardFragment) getSupportFragmentManager().findFragmentByTag("ServiceCard");
		if (cardFragment == null)
			cardFragment = new ServiceAddCardFragment();
		detailFragment = (ServiceAddDetailListFragment) getSupportFragmentManager().findFragmentByTag("ServiceDetail");
		if (detailFragment == null)
			detailFragment = new ServiceAddDetailListFragment();
		transaction.commit();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentFrame, cardFragment, "ServiceCard")
				.replace(R.id.detailFrame, detailFragment, "ServiceDetail")
				.commit();
	}

	@Override
	public Object getPayload() {
		return objFragment.card;
	}

	@Override
	public void setValue(Object object) {
		if (object instanceof ExpenseServiceDetailLink)
			objFragment.card = (ExpenseServiceDetailLink) object;
	}

	@Override
	public void setId(Long id) {
	}

	@Override
	public Fragment getFragment() {
		return objFragment;
	}
}
