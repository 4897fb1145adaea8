package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;

import unnamed.FragmentHost;
import unnamed.IntentCursorUtils;

/**
 * Screen of a record with detail lines (expense, service): the record's form (a DetailCardFragment)
 * above its lines (a DetailListFragment). "CardEdit" with "IDItem" edits that record, anything else adds one; the
 * subclass's loader loads the card in the background. The card lives in the retained ObjFragment,
 * so it survives configuration changes. Back asks whether to save.
 */
public abstract class DetailCardActivity extends ClassCardActivity implements FragmentHost,
		LoaderManager.LoaderCallbacks<Object> {

	DetailCardFragment cardFragment;
	DetailListFragment detailFragment;
	ObjFragment objFragment;

	abstract DetailCardFragment newCardFragment();

	abstract DetailListFragment newDetailFragment();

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
	public void onLoadFinished(Loader<Object> loader, Object data) {
		if (objFragment.card == null) {
			objFragment.card = data;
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

		Object card;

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
		cardFragment = (DetailCardFragment) getSupportFragmentManager().findFragmentByTag("Card");
		if (cardFragment == null)
			cardFragment = newCardFragment();
		detailFragment = (DetailListFragment) getSupportFragmentManager().findFragmentByTag("Detail");
		if (detailFragment == null)
			detailFragment = newDetailFragment();
		transaction.commit();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentFrame, cardFragment, "Card")
				.replace(R.id.detailFrame, detailFragment, "Detail")
				.commit();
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
}
