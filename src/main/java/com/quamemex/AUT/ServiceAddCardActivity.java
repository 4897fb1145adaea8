package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.content.Loader;

import unnamed.ServiceCardLoader;

/**
 * Screen for adding or editing a service: the record (ServiceAddCardFragment) above its lines of
 * service kinds with goods, work and total sums (ServiceAddDetailListFragment); ServiceCardLoader
 * loads the card.
 */
public class ServiceAddCardActivity extends DetailCardActivity {

	@Override
	DetailCardFragment newCardFragment() {
		return new ServiceAddCardFragment();
	}

	@Override
	DetailListFragment newDetailFragment() {
		return new ServiceAddDetailListFragment();
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		return new ServiceCardLoader(this, dbHelper.database, cardParams, settings);
	}
}
