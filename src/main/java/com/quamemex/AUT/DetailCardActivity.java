package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.quamemex.MyHTC.R;

/**
 * Screen of a record with detail lines (expense, service): the record's form (a DetailCardFragment)
 * above its lines (a DetailListFragment). "CardEdit" with "IDItem" edits that record, anything else adds one; the
 * subclass's loader loads the card in the background. The card lives in the retained ObjFragment,
 * so it survives configuration changes. Back asks whether to save.
 */
public abstract class DetailCardActivity extends RecordCardActivity implements
		LoaderManager.LoaderCallbacks<Object> {

	DetailListFragment detailFragment;

	abstract DetailListFragment newDetailFragment();

	public DetailCardActivity() {
		layout = R.layout.standart_card_detail_frame;
	}

	@Override
	public void onBackPressed() {
		((DetailCardFragment) cardFragment).askSave();
	}

	@Override
	void loadCard() {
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detailFragment = (DetailListFragment) getSupportFragmentManager().findFragmentByTag("Detail");
		if (detailFragment == null)
			detailFragment = newDetailFragment();
	}

	@Override
	public void onPostResume() {
		super.onPostResume();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.detailFrame, detailFragment, "Detail")
				.commit();
	}
}
