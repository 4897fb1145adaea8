/*
 * Card screen for a fuel station with a caption and a brand spinner. initViews wraps the spinner
 * view in a SpinnerController, onStart fills it from brand headlines, and objectToControls selects
 * the station's brand by id. controlsToObject copies only the caption. saveData reads the brand id
 * from the spinner, saves the station and returns its id under "idFuelStation".
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.FuelBrand;
import unnamed.FuelStationRecord;
import unnamed.IntentCursorUtils;
import unnamed.SpinnerController;

public class FuelStationCardActivity extends ClassCardActivity {
	
	FuelStationRecord fuelStation;
	AttrEditText captionEdit;
	SpinnerController fuelBrandSpinner;
	
	
	
	@Override
	public final void initViews() {
		setContentView(R.layout.aut_fuelstation_card);
		super.initViews();

		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		// The raw spinner view is wrapped, and the controller handles its cursor source and the
		// selection by id.
		fuelBrandSpinner = new SpinnerController(findViewById(R.id.spinFuelBrand));
	}
	
	
	
	
	@Override
	public final void loadData() {
		super.loadData();
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
		// "CardEdit" loads the stored station; any other open type starts a new record.
		if (cardParams.cardOpenType.equals("CardEdit")) 
			fuelStation = FuelStationRecord.getById(dbHelper.database, cardParams.itemId);
		else
			fuelStation = new FuelStationRecord();
	}




	@Override
	public final boolean saveData() {
		boolean result;
		result = super.saveData();
		if (!result) return false;
		// The brand id is copied from the spinner only during save, not in controlsToObject.
		fuelStation.setBrandId(fuelBrandSpinner.getValue());
		// Saving happens after the base save succeeds and after the brand id is set from the
		// spinner.
		Long newId = FuelStationRecord.save(dbHelper.database, fuelStation);
		Intent intent = new Intent();
		intent.putExtra("idFuelStation", newId);
		setResult(RESULT_OK, intent);
		return true;
	}




	@Override
	public final void controlsToObject() {
		fuelStation.setCaption(captionEdit.getValue().toString());
	}




	@Override
	public final void objectToControls() {
		// The spinner is loaded in onStart, before this runs in onResume.
		fuelBrandSpinner.setPositionById(fuelStation.getBrandId());
		captionEdit.setValue(fuelStation.getCaption());
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		// The brand list is rebuilt from a new headlines query on every start, so brands added
		// elsewhere appear on return.
		fuelBrandSpinner.setCursorSource(this, FuelBrand.queryHeadlines(dbHelper.database), false);
	}

}
