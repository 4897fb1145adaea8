/*
 * Card screen that edits one expense-kind record: a caption plus two numeric due fields. initViews
 * sets the layout and finds the three edit controls, and loadData then either fetches the record
 * by id for a "CardEdit" open or creates an empty one. objectToControls and controlsToObject copy
 * values between the record and the controls. saveData writes the record only after the base save
 * returns true, and hands the stored id back to the caller.
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.ExpenseKind;
import unnamed.ValueConverter;
import unnamed.IntentCursorUtils;

public class ExpenseKindCardActivity extends ClassCardActivity {
	
	ExpenseKind expenseKind;
	AttrEditText captionEdit;
	AttrEditText dueMonthEdit;
	AttrEditText dueDistanceEdit;

	@Override
	public final void initViews() {
		// The layout is set before super.initViews() and the lookups below, so the controls exist
		// when they are searched for.
		setContentView(R.layout.aut_service_kind_card);
		super.initViews();
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		dueMonthEdit = (AttrEditText) findViewById(R.id.etnDueMonth);
		dueDistanceEdit = (AttrEditText) findViewById(R.id.etnDueDistance);
	}

	@Override
	public final void loadData() {
		super.loadData();
		// Card params are read here, after super.loadData(), so they come from this
		// activity's own intent.
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
		if (cardParams.cardOpenType.equals("CardEdit")) 
			expenseKind = ExpenseKind.getById(dbHelper.database, cardParams.itemId);
		else
			expenseKind = new ExpenseKind();
	}

	@Override
	public final boolean saveData() {
		boolean result;
		result = super.saveData();
		// A false base result stops here, so nothing is written and no activity result is set.
		if (!result) return false;
		Long newId = ExpenseKind.save(dbHelper.database, expenseKind);
		Intent intent = new Intent();
		// The caller reads the saved record's id from the result intent under this key.
		intent.putExtra("idExpenseKind", newId);
		setResult(RESULT_OK, intent);
		return true;
	}


	@Override
	public final void controlsToObject() {
		expenseKind.caption = captionEdit.getValue().toString();
		// Both numeric fields go through ValueConverter.parseLong, so how an empty field is read
		// depends on that helper.
		expenseKind.dueMonth = ValueConverter.parseLong(dueMonthEdit.getValue().toString());
		expenseKind.dueDistance = ValueConverter.parseLong(dueDistanceEdit.getValue().toString());
	}

	@Override
	public final void objectToControls() {
		captionEdit.setValue(expenseKind.caption);
		// toString needs both Long fields to hold a value when the record is shown.
		dueMonthEdit.setValue(expenseKind.dueMonth.toString());
		dueDistanceEdit.setValue(expenseKind.dueDistance.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
