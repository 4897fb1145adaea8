package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.FuelBrandQuery;
import unnamed.OpenCardParams;

/**
 * Card for a fuel brand, holding only a caption.
 */
public class FuelBrandCardActivity extends ClassCardActivity {
	
	FuelBrandQuery fuelBrand;
	AttrEditText captionEdit;
	
	@Override
	public final void initInterface() {
		setContentView(R.layout.standart_card_scaption);
		super.initInterface();
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
	}


	@Override
	public final void prepareObject() {
		// Unlike the other cards, super.prepareObject() is not called before the params are read.
		cardParams = OpenCardParams.fromIntent(getIntent());
		if (cardParams.action.equals("CardEdit")) 
			fuelBrand = FuelBrandQuery.load(app.db, cardParams.recordId);
		else
			fuelBrand = new FuelBrandQuery();
	}


	@Override
	public final boolean saveObject() {
		boolean result;
		result = super.saveObject();
		if (!result) return false;
		// The saved id goes back to the caller as "idFuelBrand".
		Long newId = FuelBrandQuery.save(app.db, fuelBrand);
		Intent intent = new Intent();
		intent.putExtra("idFuelBrand", newId);
		setResult(RESULT_OK, intent);
		return true;
	}


	@Override
	public final void applyInterfaceToObject() {
		fuelBrand.caption = captionEdit.getValue().toString();
	}


	@Override
	public final void applyObjectToInterface() {
		captionEdit.setValue(fuelBrand.caption);
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
