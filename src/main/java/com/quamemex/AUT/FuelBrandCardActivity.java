/*
 * Card screen for a fuel brand with a single caption field. loadData loads an existing brand by id
 * for a "CardEdit" open and creates a new one otherwise. The two transfer methods copy the caption
 * between the record and the control. saveData stores the brand only after the base save returns
 * true, and returns the id under "idFuelBrand".
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.FuelBrand;
import unnamed.IntentCursorUtils;

public class FuelBrandCardActivity extends ClassCardActivity {
	
	FuelBrand fuelBrand;
	AttrEditText captionEdit;
	
	@Override
	public final void initViews() {
		setContentView(R.layout.standart_card_scaption);
		super.initViews();
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
	}


	@Override
	public final void loadData() {
		// Unlike the other cards, super.loadData() is not called before the params are read.
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
		// Any open type other than "CardEdit" gives a new, empty brand.
		if (cardParams.cardOpenType.equals("CardEdit")) 
			fuelBrand = FuelBrand.getById(dbHelper.database, cardParams.itemId);
		else
			fuelBrand = new FuelBrand();
	}


	@Override
	public final boolean saveData() {
		boolean result;
		result = super.saveData();
		if (!result) return false;
		// save returns the record id, which is passed back in the result intent.
		Long newId = FuelBrand.save(dbHelper.database, fuelBrand);
		Intent intent = new Intent();
		intent.putExtra("idFuelBrand", newId);
		setResult(RESULT_OK, intent);
		return true;
	}


	@Override
	public final void controlsToObject() {
		// The control's value is stored as a string, whatever its type.
		fuelBrand.caption = captionEdit.getValue().toString();
	}


	@Override
	public final void objectToControls() {
		captionEdit.setValue(fuelBrand.caption);
	}
	

	/**
	 * Only delegates to the base click handling.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
