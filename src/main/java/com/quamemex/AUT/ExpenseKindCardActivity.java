package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.ExpenseKindQuery;
import unnamed.ValueFormat;
import unnamed.OpenCardParams;

/**
 * Card for a single expense kind, showing caption, due months and due distance. It opens in edit
 * mode only when the intent action is "CardEdit"; any other action creates a new record.
 */
public class ExpenseKindCardActivity extends ClassCardActivity {
	
	ExpenseKindQuery expenseKind;
	AttrEditText captionEdit;
	AttrEditText dueMonthEdit;
	AttrEditText dueDistanceEdit;

	@Override
	public final void initInterface() {
		setContentView(R.layout.aut_service_kind_card);
		super.initInterface();
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		dueMonthEdit = (AttrEditText) findViewById(R.id.etnDueMonth);
		dueDistanceEdit = (AttrEditText) findViewById(R.id.etnDueDistance);
	}

	@Override
	public final void prepareObject() {
		super.prepareObject();
		// Card params are read here, after super.prepareObject(), so they come from this
		// activity's own intent.
		cardParams = OpenCardParams.fromIntent(getIntent());
		if (cardParams.action.equals("CardEdit")) 
			expenseKind = ExpenseKindQuery.load(app.db, cardParams.recordId);
		else
			expenseKind = new ExpenseKindQuery();
	}

	@Override
	public final boolean saveObject() {
		boolean result;
		result = super.saveObject();
		if (!result) return false;
		// The id returned by save is sent back as "idExpenseKind" so the calling screen can pick
		// up the record it just created or edited.
		Long newId = ExpenseKindQuery.save(app.db, expenseKind);
		Intent intent = new Intent();
		intent.putExtra("idExpenseKind", newId);
		setResult(RESULT_OK, intent);
		return true;
	}


	@Override
	public final void applyInterfaceToObject() {
		expenseKind.caption = captionEdit.getValue().toString();
		// Both numeric fields go through ValueFormat.parseNumber, so how an empty field is read
		// depends on that helper.
		expenseKind.dueMonth = ValueFormat.parseNumber(dueMonthEdit.getValue().toString());
		expenseKind.dueDistance = ValueFormat.parseNumber(dueDistanceEdit.getValue().toString());
	}

	@Override
	public final void applyObjectToInterface() {
		captionEdit.setValue(expenseKind.caption);
		// toString() is called without a null check, so a loaded record must have non-null
		// dueMonth and dueDistance.
		dueMonthEdit.setValue(expenseKind.dueMonth.toString());
		dueDistanceEdit.setValue(expenseKind.dueDistance.toString());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
