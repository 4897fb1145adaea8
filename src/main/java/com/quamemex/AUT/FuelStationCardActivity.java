package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.FuelBrandQuery;
import unnamed.FuelStationQuery;
import unnamed.PickerSpinner;
import unnamed.OpenCardParams;

/**
 * Card for a fuel station: a caption plus the fuel brand picked from a spinner.
 */
public class FuelStationCardActivity extends ClassCardActivity {
	
	FuelStationQuery fuelStation;
	AttrEditText captionEdit;
	PickerSpinner fuelBrandSpinner;
	
	
	
	@Override
	public final void initInterface() {
		setContentView(R.layout.aut_fuelstation_card);
		super.initInterface();

		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		fuelBrandSpinner = new PickerSpinner(findViewById(R.id.spinFuelBrand));
	}
	
	
	
	
	@Override
	public final void prepareObject() {
		super.prepareObject();
		cardParams = OpenCardParams.fromIntent(getIntent());
		if (cardParams.action.equals("CardEdit")) 
			fuelStation = FuelStationQuery.load(app.db, cardParams.recordId);
		else
			fuelStation = new FuelStationQuery();
	}




	@Override
	public final boolean saveObject() {
		boolean result;
		result = super.saveObject();
		if (!result) return false;
		// The brand id is copied from the spinner only during save, not in applyInterfaceToObject.
		fuelStation.fuelBrandId = fuelBrandSpinner.getSelectedId();
		Long newId = FuelStationQuery.save(app.db, fuelStation);
		Intent intent = new Intent();
		intent.putExtra("idFuelStation", newId);
		setResult(RESULT_OK, intent);
		return true;
	}




	@Override
	public final void applyInterfaceToObject() {
		fuelStation.caption = captionEdit.getValue().toString();
	}




	@Override
	public final void applyObjectToInterface() {
		// Selecting the brand id before the spinner is loaded in onStart depends on PickerSpinner
		// keeping that id until the items arrive.
		fuelBrandSpinner.setSelectedId(fuelStation.fuelBrandId);
		captionEdit.setValue(fuelStation.caption);
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Spinner items are reloaded on every start, so brands added elsewhere appear when the
		// user comes back.
		fuelBrandSpinner.load(this, FuelBrandQuery.selectForPicker(app.db));
	}

}
