package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.IncomeKindQuery;
import unnamed.ValueFormat;
import unnamed.OpenCardParams;

/**
 * Card for an income kind. It uses the same layout and fields as the expense kind card.
 */
public class IncomeKindCardActivity extends ClassCardActivity {
	
	
	IncomeKindQuery incomeKind;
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
		cardParams = OpenCardParams.fromIntent(getIntent());
		if (cardParams.action.equals("CardEdit")) 
			incomeKind = IncomeKindQuery.load(app.db, cardParams.recordId);
		else
			incomeKind = new IncomeKindQuery();
	}




	@Override
	public final boolean saveObject() {
		boolean result;
		result = super.saveObject();
		if (!result) return false;
		// The saved id goes back to the caller as "idIncomeKind".
		Long newId = IncomeKindQuery.save(app.db, incomeKind);
		Intent intent = new Intent();
		intent.putExtra("idIncomeKind", newId);
		setResult(RESULT_OK, intent);
		return true;
	}




	@Override
	public final void applyInterfaceToObject() {
		incomeKind.caption = captionEdit.getValue().toString();
		// Empty or malformed numbers are handled by ValueFormat.parseNumber.
		incomeKind.dueMonth = ValueFormat.parseNumber(dueMonthEdit.getValue().toString());
		incomeKind.dueDistance = ValueFormat.parseNumber(dueDistanceEdit.getValue().toString());
	}




	@Override
	public final void applyObjectToInterface() {
		captionEdit.setValue(incomeKind.caption);
		// The loaded record must have non-null due values, or toString() throws.
		dueMonthEdit.setValue(incomeKind.dueMonth.toString());
		dueDistanceEdit.setValue(incomeKind.dueDistance.toString());
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
