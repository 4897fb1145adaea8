package com.quamemex.AUT;

import android.os.Bundle;
import android.support.v4.content.Loader;

import unnamed.CardEditLoader;

/**
 * Screen for adding or editing an expense: the record (ExpenseAddCardFragment) above its lines of
 * expense kinds with sums (ExpenseAddDetailListFragment); CardEditLoader loads the card.
 */
public class ExpenseAddCardActivity extends DetailCardActivity {

	@Override
	DetailCardFragment newCardFragment() {
		return new ExpenseAddCardFragment();
	}

	@Override
	DetailListFragment newDetailFragment() {
		return new ExpenseAddDetailListFragment();
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		return new CardEditLoader(this, dbHelper.database, cardParams, settings);
	}
}
