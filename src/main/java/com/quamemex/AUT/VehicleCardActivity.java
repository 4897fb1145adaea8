package com.quamemex.AUT;

import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrCheckBox;
import com.quamemex.controls.AttrEditText;

import unnamed.IntentCursorUtils;
import unnamed.ValueConverter;
import unnamed.Vehicle;

/**
 * Card for one vehicle; the caption is required and limited to 15 characters.
 */
public class VehicleCardActivity extends ClassCardActivity {
	
	AttrEditText caption, brand, model, year, vin, tankCapacity, color,
	 engine, purchasePrice, purchaseOdometer, regNumber, description;
	AttrCheckBox secondTankEnabled;
	Vehicle vehicle;
	
	/** Функции обратного вызова */
	//Создание компонентов формы
	@Override
	public final void initViews() {
		// The layout must be set before super.initViews and the lookups.
		setContentView(R.layout.aut_vehicle_card);
		super.initViews();		
		caption = (AttrEditText) findViewById(R.id.etCaption);
		caption.markRequired();
		brand = (AttrEditText) findViewById(R.id.etBrand);
		model = (AttrEditText) findViewById(R.id.etsModel);
		year = (AttrEditText) findViewById(R.id.etYear);
		vin = (AttrEditText) findViewById(R.id.etVIN);
		tankCapacity = (AttrEditText) findViewById(R.id.etnTank1Capacity);
		color = (AttrEditText) findViewById(R.id.etsColor);
		regNumber = (AttrEditText) findViewById(R.id.etsRegNumber);
		description = (AttrEditText) findViewById(R.id.etsDescription);
		engine = (AttrEditText) findViewById(R.id.etsEngine);
		purchasePrice = (AttrEditText) findViewById(R.id.etnPurPrice);
		purchaseOdometer = (AttrEditText) findViewById(R.id.etnPurOdometr);
		secondTankEnabled = (AttrCheckBox) findViewById(R.id.cbSecondTankEnabled);
	}
			
	/** Функции назначения компонентам нужного состояния согласно бизнес правилам */
	//Кнопка может быть активней
	//см аттрибуты
	
	//Процедура открытия сущности
	@Override
	public final void loadData() {		
		//Выполняем разбор параметров вызова
		cardParams = IntentCursorUtils.parseCardIntent(this.getIntent());
		//Получаем запись для редактирования
		if(cardParams.cardOpenType.equals("CardEdit"))
			this.vehicle = Vehicle.load(dbHelper.database, cardParams.itemId);			
		else //Получаем пустую запись
			this.vehicle = new Vehicle();
	}
	
	//Процедура сохранения сущности
	@Override
	public final boolean saveData() {
		if (super.saveData()) {
			// The caption must have 1 to 15 characters; each failing case shows its own error and
			// stops the save.
			if (this.vehicle.caption.length() == 0) {
				caption.setError(getString(R.string.attr_requiredmessage));
				return false;
			} else if (this.vehicle.caption.length() > 15) {
				caption.setError(getString(R.string.attr_greater15));
				return false;
			} else {
				Vehicle.save(dbHelper.database, this.vehicle);
				return true;
			}
		} else 
			return false;
	}
	
	//Процедура сохранения состояния сущности
	@Override
	public final void controlsToObject() {
		//Перенос всех данных с экрана на объект
		vehicle.caption = caption.getValue().toString();
		vehicle.brand = brand.getValue().toString();
		vehicle.model = model.getValue().toString();
		// Year and purchase odometer are whole numbers; tank capacity and price are parsed as decimals
		// and shown with 2 fraction digits, so a tank of 45.5 is shown and saved as it is.
		vehicle.year = ValueConverter.parseLong(year.getValue().toString());
		vehicle.vin = vin.getValue().toString();
		vehicle.tankCapacity = ValueConverter.parseDouble(tankCapacity.getValue().toString());
		vehicle.color = color.getValue().toString();
		vehicle.regNumber = regNumber.getValue().toString();
		vehicle.description = description.getValue().toString();
		vehicle.engine = engine.getValue().toString();
		vehicle.purchasePrice = ValueConverter.parseDouble(purchasePrice.getValue().toString());
		vehicle.purchaseOdometer = ValueConverter.parseLong(purchaseOdometer.getValue().toString());
		vehicle.secondTankEnabled = secondTankEnabled.getValue();
	}
	
	//Процедура вывода состояния сущности на экран
	@Override
	public final void objectToControls() {
		caption.setValue(vehicle.caption);
		brand.setValue(vehicle.brand);
		model.setValue(vehicle.model);
		year.setValue(ValueConverter.longToString(vehicle.year));
		vin.setValue(vehicle.vin);
		tankCapacity.setValue(ValueConverter.formatDouble(vehicle.tankCapacity, 2));
		color.setValue(vehicle.color);
		regNumber.setValue(vehicle.regNumber);
		description.setValue(vehicle.description);
		engine.setValue(vehicle.engine);
		purchasePrice.setValue(ValueConverter.formatDouble(vehicle.purchasePrice, 2));
		purchaseOdometer.setValue(ValueConverter.longToString(vehicle.purchaseOdometer));
		secondTankEnabled.setValue(vehicle.secondTankEnabled);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	/** События жизненного цикла */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public void onStart() {
    	super.onStart(); //Вызываем onStart
	}

}
