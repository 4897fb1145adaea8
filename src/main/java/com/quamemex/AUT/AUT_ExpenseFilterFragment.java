/*
 * Shows a Card filter in a dialog and rewrites its fields as the user changes the controls.
 * newInstance copies the filter. onCreateDialog fills the check boxes and the three kind spinners
 * from that copy. Each box click rewrites the show flags, and each spinner choice reaches
 * onItemSelected and rewrites one kind filter. OK passes the fragment to
 * ExpenseFilterClickListener, while Cancel has no listener, so the copy's changes go nowhere. The
 * spinner cursors opened in onCreateDialog are released in onDestroy.
 */
package com.quamemex.AUT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;

import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.Card;
import unnamed.CardSelectionListener;
import unnamed.ExpenseFilterClickListener;
import unnamed.ExpenseKind;
import unnamed.IncomeKind;
import unnamed.ServiceKind;
import unnamed.SpinnerController;
import unnamed.SpinnerItemSelectListener;

/**
 * Filter dialog of the all-records list: one check box per record type and the expense, service
 * and income kind shown ("---" = any). It edits a copy of the
 * list's filter; the positive button (ExpenseFilterClickListener) applies it and hands it to the
 * listener.
 */
public class AUT_ExpenseFilterFragment extends DialogFragment implements SpinnerItemSelectListener {
	public Card card;
	public CardSelectionListener listener;
	SpinnerController expenseKindSpinner;
	SpinnerController serviceKindSpinner;
	SpinnerController incomeKindSpinner;

	public static AUT_ExpenseFilterFragment newInstance(Card filter) {
		AUT_ExpenseFilterFragment fragment = new AUT_ExpenseFilterFragment();
		// Only these eight fields are copied into the new Card; any other field keeps the default
		// a new Card gets.
		fragment.card = new Card();
		fragment.card.showFuel = filter.showFuel;
		fragment.card.showFuelMark = filter.showFuelMark;
		fragment.card.showService = filter.showService;
		fragment.card.showExpense = filter.showExpense;
		fragment.card.showIncome = filter.showIncome;
		fragment.card.expenseKindFilter = filter.expenseKindFilter;
		fragment.card.serviceKindFilter = filter.serviceKindFilter;
		fragment.card.incomeKindFilter = filter.incomeKindFilter;
		return fragment;
	}

	public void setListener(CardSelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.aut_expense_filter, null);
		final CheckBox fuel = (CheckBox) view.findViewById(R.id.cbShowFuel);
		final CheckBox fuelMark = (CheckBox) view.findViewById(R.id.cbShowFuelMark);
		final CheckBox service = (CheckBox) view.findViewById(R.id.cbShowService);
		final CheckBox expense = (CheckBox) view.findViewById(R.id.cbShowExpense);
		final CheckBox income = (CheckBox) view.findViewById(R.id.cbShowIncome);
		// A flag counts as shown only when it equals 1; any other value leaves the box unchecked.
		fuel.setChecked(card.showFuel == 1);
		fuelMark.setChecked(card.showFuelMark == 1);
		service.setChecked(card.showService == 1);
		expense.setChecked(card.showExpense == 1);
		income.setChecked(card.showIncome == 1);
		// One shared listener reads all five boxes on every click, so after any click each flag is
		// 1 or 0 from the boxes' current state, whichever box was tapped.
		View.OnClickListener typeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				card.showFuel = fuel.isChecked() ? 1 : 0;
				card.showFuelMark = fuelMark.isChecked() ? 1 : 0;
				card.showService = service.isChecked() ? 1 : 0;
				card.showExpense = expense.isChecked() ? 1 : 0;
				card.showIncome = income.isChecked() ? 1 : 0;
			}
		};
		fuel.setOnClickListener(typeListener);
		fuelMark.setOnClickListener(typeListener);
		service.setOnClickListener(typeListener);
		expense.setOnClickListener(typeListener);
		income.setOnClickListener(typeListener);
		expenseKindSpinner = new SpinnerController(view.findViewById(R.id.spinExpenseKind));
		expenseKindSpinner.setCursor(view, ExpenseKind.queryHeadlines(AppGTT.getDatabaseManager().database, true));
		// Selects the spinner row whose id equals the stored kind filter.
		expenseKindSpinner.setPositionById(card.expenseKindFilter);
		expenseKindSpinner.itemListener = this;
		serviceKindSpinner = new SpinnerController(view.findViewById(R.id.spinServiceKind));
		serviceKindSpinner.setCursor(view, ServiceKind.queryForSpinner(AppGTT.getDatabaseManager().database, true));
		serviceKindSpinner.setPositionById(card.serviceKindFilter);
		serviceKindSpinner.itemListener = this;
		incomeKindSpinner = new SpinnerController(view.findViewById(R.id.spinIncomeKind));
		incomeKindSpinner.setCursor(view, IncomeKind.queryForSpinner(AppGTT.getDatabaseManager().database, true));
		incomeKindSpinner.setPositionById(card.incomeKindFilter);
		incomeKindSpinner.itemListener = this;
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.Filter)
				.setView(view)
				.setPositiveButton(android.R.string.ok, new ExpenseFilterClickListener(this))
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}

	@Override
	public void onItemSelected(int viewId, Long id) {
		// The id parameter is not used; the new value is read back from the spinner that viewId
		// names. A view id matching none of the three cases changes nothing.
		switch (viewId) {
		case R.id.spinExpenseKind:
			card.expenseKindFilter = expenseKindSpinner.getValue();
			break;
		case R.id.spinServiceKind:
			card.serviceKindFilter = serviceKindSpinner.getValue();
			break;
		case R.id.spinIncomeKind:
			card.incomeKindFilter = incomeKindSpinner.getValue();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Releases the cursors that onCreateDialog gave the three spinners, before the fragment
		// itself is destroyed.
		expenseKindSpinner.close();
		serviceKindSpinner.close();
		incomeKindSpinner.close();
		super.onDestroy();
	}
}
