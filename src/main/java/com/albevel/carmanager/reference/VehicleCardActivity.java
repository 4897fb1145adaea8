/*
 * Edits a vehicle record: names and identifiers, two fuel tanks, purchase data, and the units used
 * for distance and volume. loadData loads the vehicle for "CardEdit", or creates one filled with
 * default units. onStart fills the two unit spinners from the measure lists. objectToControls
 * pushes every field into the widgets and controlsToObject reads them back. Changing a unit
 * spinner first stores the current input in the object, then sets the new unit id and redisplays,
 * so nothing typed is lost. saveData also requires a caption of 1 to 15 characters before writing.
 */
package com.albevel.carmanager.reference;

import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrCheckBox;
import com.quamemex.controls.AttrEditText;

import java.util.ArrayList;

import unnamed.IntentCursorUtils;
import unnamed.MeasureItem;
import unnamed.SpinnerController;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * Редактирование карточки (свойства) автомобиля
 */
public class VehicleCardActivity extends ClassCardActivity {

	/**
	 * The vehicle being edited, shared by every copy method. loadData must set it before
	 * objectToControls or controlsToObject runs.
	 */
	Vehicle vehicle;
	
	AttrEditText captionEdit;
	AttrEditText brandEdit;
	AttrEditText modelEdit;
	AttrEditText yearEdit;
	AttrEditText vinEdit;
	AttrEditText tank1CapacityEdit;
	AttrEditText tank2CapacityEdit;
	AttrEditText tank1Mark1QtyEdit;
	AttrEditText tank2Mark1QtyEdit;
	AttrEditText colorEdit;
	AttrEditText engineEdit;
	AttrEditText purchasePriceEdit;
	AttrEditText purchaseOdometerEdit;
	AttrEditText regNumberEdit;
	AttrEditText descriptionEdit;
	AttrCheckBox secondTankEnabled;
	/**
	 * Spinner wrappers that report a choice through onItemSelected together with the spinner's
	 * view id.
	 */
	SpinnerController msrDistanceSpinner;
	SpinnerController msrVolumeSpinner;
	
	
	@Override
	public final void initViews() {
		
		setContentView(R.layout.aut_vehicle_card);							// Установить разметку
		super.initViews();									// Общая инициализация
		
		captionEdit = (AttrEditText) findViewById(R.id.etCaption);
		brandEdit = (AttrEditText) findViewById(R.id.etBrand);
		modelEdit = (AttrEditText) findViewById(R.id.etsModel);
		yearEdit = (AttrEditText) findViewById(R.id.etYear);
		vinEdit = (AttrEditText) findViewById(R.id.etVIN);
		tank1CapacityEdit = (AttrEditText) findViewById(R.id.etnTank1Capacity);
		tank2CapacityEdit = (AttrEditText) findViewById(R.id.etnTank2Capacity);
		tank1Mark1QtyEdit = (AttrEditText) findViewById(R.id.etnTank1Mark1Qty);
		tank2Mark1QtyEdit = (AttrEditText) findViewById(R.id.etnTank2Mark1Qty);
		colorEdit = (AttrEditText) findViewById(R.id.etsColor);
		regNumberEdit = (AttrEditText) findViewById(R.id.etsRegNumber);
		descriptionEdit = (AttrEditText) findViewById(R.id.etsDescription);
		engineEdit = (AttrEditText) findViewById(R.id.etsEngine);
		purchasePriceEdit = (AttrEditText) findViewById(R.id.etnPurPrice);
		purchaseOdometerEdit  = (AttrEditText) findViewById(R.id.etnPurOdometr);
		secondTankEnabled = (AttrCheckBox) findViewById(R.id.cbSecondTankEnabled);
		msrDistanceSpinner = new SpinnerController(findViewById(R.id.spinMSRDistance));
		// This activity is the item listener for both spinners, so every unit choice arrives in
		// onItemSelected.
		msrDistanceSpinner.itemListener = this;														// Обработчик выбора единицы измерения
		msrVolumeSpinner = new SpinnerController(findViewById(R.id.spinMSRVolume));
		msrVolumeSpinner.itemListener = this;														// Обработчик выбора единицы измерения
		}

	
	@Override
	public final void loadData() {
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());			
		if (cardParams.cardOpenType.equals("CardEdit")){
			vehicle = Vehicle.load(dbHelper.database, cardParams.itemId);				// Запись уже в базе
			}
		else{
			vehicle = new Vehicle();											// Вставка
			// A new vehicle gets default units, so the unit spinners have something to select on
			// first display.
			vehicle.fillMeasureDefaults(this, dbHelper.database);										// Инициализировать поля, в том числе стандартные единицы измерения
			}
		} 


	
	@Override 
	public final boolean saveData(){
		boolean nRes = false;
		
		if (super.saveData()) {												// Общее сохранение (проверки)
			// Both caption checks set an error on the field and return false without saving.
			// Example: 16 characters fails the second check, and 15 passes.
			if (vehicle.caption.length() == 0){	
				captionEdit.setError(getString(R.string.attr_requiredmessage));
				}
			else if (vehicle.caption.length() > 15) {						// Недопустимая длина поля (допустимо не более 15)
				captionEdit.setError(getString(R.string.attr_greater15));
				}
			else {
				// Only a caption of 1 to 15 characters reaches this write, and only then does
				// saveData report true.
				Vehicle.save(dbHelper.database, vehicle);
				nRes = true;
				}
			}	
		
		return nRes;
		}


	@Override
	public final void controlsToObject() {
		vehicle.caption = captionEdit.getValue().toString();
		vehicle.brand = brandEdit.getValue().toString();
		vehicle.model = modelEdit.getValue().toString();
		// Year and odometer are parsed as whole numbers; tank volumes, mark quantities and price
		// are parsed as decimals.
		vehicle.year = ValueConverter.parseLong(yearEdit.getValue().toString());
		vehicle.vin = vinEdit.getValue().toString();
		vehicle.tankCapacity = ValueConverter.parseDouble(tank1CapacityEdit.getValue().toString());
		vehicle.tank2Capacity = ValueConverter.parseDouble(tank2CapacityEdit.getValue().toString());
		vehicle.tank1Mark1Qty = ValueConverter.parseDouble(tank1Mark1QtyEdit.getValue().toString());
		vehicle.tank2Mark1Qty = ValueConverter.parseDouble(tank2Mark1QtyEdit.getValue().toString());
		vehicle.color = colorEdit.getValue().toString();
		vehicle.regNumber = regNumberEdit.getValue().toString();
		vehicle.description = descriptionEdit.getValue().toString();
		vehicle.engine = engineEdit.getValue().toString();
		vehicle.purchasePrice = ValueConverter.parseDouble(purchasePriceEdit.getValue().toString());
		vehicle.purchaseOdometer = ValueConverter.parseLong(purchaseOdometerEdit.getValue().toString());
		vehicle.secondTankEnabled = secondTankEnabled.getValue();
		}


	@Override
	public final void objectToControls() {
		captionEdit.setValue(vehicle.caption);
		brandEdit.setValue(vehicle.brand);
		modelEdit.setValue(vehicle.model);
		// Whole-number fields go back to text through longToString, matching parseLong on the way
		// in.
		yearEdit.setValue(ValueConverter.longToString(vehicle.year));
		vinEdit.setValue(vehicle.vin);
		// Doubles (volumes, price) are shown with 2 fraction digits, so a fraction is kept.
		tank1CapacityEdit.setValue(ValueConverter.formatDouble(vehicle.tankCapacity, 2));
		tank2CapacityEdit.setValue(ValueConverter.formatDouble(vehicle.tank2Capacity, 2));
		tank1Mark1QtyEdit.setValue(ValueConverter.formatDouble(vehicle.tank1Mark1Qty, 2));
		tank2Mark1QtyEdit.setValue(ValueConverter.formatDouble(vehicle.tank2Mark1Qty, 2));
		colorEdit.setValue(vehicle.color);
		regNumberEdit.setValue(vehicle.regNumber);
		descriptionEdit.setValue(vehicle.description);
		engineEdit.setValue(vehicle.engine);
		purchasePriceEdit.setValue(ValueConverter.formatDouble(vehicle.purchasePrice, 2));
		purchaseOdometerEdit.setValue(ValueConverter.longToString(vehicle.purchaseOdometer));
		secondTankEnabled.setValue(vehicle.secondTankEnabled);
		// The spinners are positioned by the unit ids stored in the vehicle, not by list position.
		msrDistanceSpinner.selectById(vehicle.distanceMeasureId);																// Выбрана текущая единица измерения расстояния
		msrVolumeSpinner.selectById(vehicle.volumeMeasureId);																// Выбрана текущая единица измерения объема				
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		}


	@Override
	public void onStart() {
		super.onStart();
		// The unit lists are reloaded on every start, so changes made elsewhere appear when the
		// card is shown again.
		ArrayList<MeasureItem> distanceUnits = MeasureItem.getListItemsByMeasure(this, dbHelper.database, true, Long.valueOf(1L));		// List единиц измерения расстояния
		ArrayList<MeasureItem> volumeUnits = MeasureItem.getListItemsByMeasure(this, dbHelper.database, true, Long.valueOf(2L));		// List единиц измерения объема
		msrDistanceSpinner.setArraySource(this, distanceUnits, false);
		msrVolumeSpinner.setArraySource(this, volumeUnits, false);
		}

	
	// Изменить значения...
	@Override
	public final void onItemSelected(int spinnerId, Long selectedId) {
	// The controlsToObject then objectToControls round trip keeps unsaved typing. Example: the
	// user types 55 as tank 1 capacity and then picks another volume unit; 55 is read into
	// tankCapacity, volumeMeasureId is changed, and every widget is rewritten, with 55 shown again
	// to two fraction digits.
	switch (spinnerId) {
		case R.id.spinMSRDistance:																// Spinner единицы измерения расстояния
			controlsToObject();
			vehicle.distanceMeasureId = selectedId;
			objectToControls();
			break;
		case R.id.spinMSRVolume:																// Spinner единицы измерения объема
			controlsToObject();
			vehicle.volumeMeasureId = selectedId;
			objectToControls();
			// Events from any other spinner id fall through without changing the vehicle.
			break;
		}
	}
	
	
	@Override
	public void onClick(View v){
		super.onClick(v);
		}

	
	@Override
	public void onResume() {
		super.onResume();
		// Focus is taken off the caption field each time the activity resumes.
		captionEdit.clearFocus();
	}


	}
