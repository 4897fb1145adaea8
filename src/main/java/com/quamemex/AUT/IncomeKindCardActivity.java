/*
 * Card screen for an income-kind record with a caption and two numeric due fields. It reuses the
 * service-kind card layout, so that layout must contain etsCaption, etnDueMonth and
 * etnDueDistance. loadData loads the record by id for "CardEdit" and creates a new one otherwise,
 * and the transfer methods copy values both ways. saveData stores the record after the base save
 * succeeds and returns its id under "idIncomeKind".
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.IncomeKind;
import unnamed.ValueConverter;
import unnamed.IntentCursorUtils;

public class IncomeKindCardActivity extends ClassCardActivity {
	
	
	IncomeKind incomeKind;
	AttrEditText captionEdit;
	AttrEditText dueMonthEdit;
	AttrEditText dueDistanceEdit;
	
	
	
	
	
	@Override
	public final void initViews() {
		setContentView(R.layout.aut_service_kind_card);
		super.initViews();
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		dueMonthEdit = (AttrEditText) findViewById(R.id.etnDueMonth);
		dueDistanceEdit = (AttrEditText) findViewById(R.id.etnDueDistance);
	}
	
	
	
	@Override
	public final void loadData() {
		super.loadData();
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
		// Only the exact string "CardEdit" loads a stored record; anything else creates a new one.
		if (cardParams.cardOpenType.equals("CardEdit")) 
			incomeKind = IncomeKind.getById(dbHelper.database, cardParams.itemId);
		else
			incomeKind = new IncomeKind();
	}




	@Override
	public final boolean saveData() {
		boolean result;
		result = super.saveData();
		// A failed base save returns false before the record is written.
		if (!result) return false;
		Long newId = IncomeKind.save(dbHelper.database, incomeKind);
		Intent intent = new Intent();
		// The caller reads the saved id from this extra.
		intent.putExtra("idIncomeKind", newId);
		setResult(RESULT_OK, intent);
		return true;
	}




	@Override
	public final void controlsToObject() {
		incomeKind.caption = captionEdit.getValue().toString();
		// Empty or malformed numbers are handled by ValueConverter.parseLong.
		incomeKind.dueMonth = ValueConverter.parseLong(dueMonthEdit.getValue().toString());
		incomeKind.dueDistance = ValueConverter.parseLong(dueDistanceEdit.getValue().toString());
	}




	@Override
	public final void objectToControls() {
		captionEdit.setValue(incomeKind.caption);
		// toString needs both Long fields to hold a value.
		dueMonthEdit.setValue(incomeKind.dueMonth.toString());
		dueDistanceEdit.setValue(incomeKind.dueDistance.toString());
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
