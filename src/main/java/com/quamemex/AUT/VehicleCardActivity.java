package com.quamemex.AUT;

import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrCheckBox;
import com.quamemex.controls.AttrEditText;

import unnamed.ValueFormat;
import unnamed.OpenCardParams;
import unnamed.VehicleStore;

/**
 * Card for one vehicle; the caption is required and limited to 15 characters.
 */
public class VehicleCardActivity extends ClassCardActivity {
	
	AttrEditText caption, brand, model, year, vin, tankCapacity, color,
	 engine, purchasePrice, purchaseOdometer, regNumber, description;
	AttrCheckBox secondTankEnabled;
	VehicleStore vehicle;
	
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
		tankCapacity = (AttrEditText) findViewById(R.id.etnTankCapacity);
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
	public final void prepareObject() {		
		//Выполняем разбор параметров вызова
		openParams = OpenCardParams.parse(this.getIntent());
		//Получаем запись для редактирования
		if(openParams.openType.equals("CardEdit"))
			this.vehicle = VehicleStore.load(dbHelper.database, openParams.recordId);			
		else //Получаем пустую запись
			this.vehicle = new VehicleStore();
	}
	
	//Процедура сохранения сущности
	@Override
	public final boolean saveObject() {
		if (super.saveObject()) {
			// The caption must have 1 to 15 characters; each failing case shows its own error and
			// stops the save.
			if (this.vehicle.caption.length() == 0) {
				caption.showError(getString(R.string.attr_required));
				return false;
			} else if (this.vehicle.caption.length() > 15) {
				caption.showError(getString(R.string.attr_greater15));
				return false;
			} else {
				VehicleStore.save(dbHelper.database, this.vehicle);
				return true;
			}
		} else 
			return false;
	}
	
	//Процедура сохранения состояния сущности
	@Override
	public final void applyInterfaceToObj() {
		//Перенос всех данных с экрана на объект
		vehicle.caption = caption.getValue().toString();
		vehicle.brand = brand.getValue().toString();
		vehicle.model = model.getValue().toString();
		// Year, tank capacity, price and purchase odometer are parsed as decimals and shown with 0
		// fraction digits, so a tank of 45.5 is displayed as a whole number.
		vehicle.year = ValueFormat.parseDecimal(year.getValue().toString());
		vehicle.vin = vin.getValue().toString();
		vehicle.tankCapacity = ValueFormat.parseDecimal(tankCapacity.getValue().toString());
		vehicle.color = color.getValue().toString();
		vehicle.regNumber = regNumber.getValue().toString();
		vehicle.description = description.getValue().toString();
		vehicle.engine = engine.getValue().toString();
		vehicle.purchasePrice = ValueFormat.parseDecimal(purchasePrice.getValue().toString());
		vehicle.purchaseOdometer = ValueFormat.parseDecimal(purchaseOdometer.getValue().toString());
		vehicle.secondTankEnabled = secondTankEnabled.getValue();
	}
	
	//Процедура вывода состояния сущности на экран
	@Override
	public final void applyObjToInterface() {
		caption.setValue(vehicle.caption);
		brand.setValue(vehicle.brand);
		model.setValue(vehicle.model);
		year.setValue(ValueFormat.formatDecimal(vehicle.year, 0));
		vin.setValue(vehicle.vin);
		tankCapacity.setValue(ValueFormat.formatDecimal(vehicle.tankCapacity, 0));
		color.setValue(vehicle.color);
		regNumber.setValue(vehicle.regNumber);
		description.setValue(vehicle.description);
		engine.setValue(vehicle.engine);
		purchasePrice.setValue(ValueFormat.formatDecimal(vehicle.purchasePrice, 0));
		purchaseOdometer.setValue(ValueFormat.formatDecimal(vehicle.purchaseOdometer, 0));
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
