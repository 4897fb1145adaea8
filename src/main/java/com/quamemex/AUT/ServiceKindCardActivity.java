package com.quamemex.AUT;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.IntentCursorUtils;
import unnamed.ServiceKind;
import unnamed.ValueConverter;

/**
 * Card for one service kind with a caption, a due interval in months and a due distance.
 */
public class ServiceKindCardActivity extends ClassCardActivity {

	AttrEditText caption, dueMonth, dueDistance;
	ServiceKind serviceKind;
	
	/** Функции обратного вызова */
	//Создание компонентов формы
	@Override
	public final void initViews() {
		setContentView(R.layout.aut_service_kind_card);
		super.initViews();		
		
		//Привязываем используемые компоненты к коду
		caption = (AttrEditText) findViewById(R.id.etsCaption);
		dueMonth = (AttrEditText) findViewById(R.id.etnDueMonth);
		dueDistance = (AttrEditText) findViewById(R.id.etnDueDistance);
	}
	
	/** Функции назначения компонентам нужного состояния согласно бизнес правилам */
	//Кнопка может быть активней
	//см аттрибуты
	
	//Процедура открытия сущности
	@Override
	public final void loadData() {		
		//Выполняем разбор параметров вызова
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
		//Получаем запись для редактирования
		if(cardParams.cardOpenType.equals("CardEdit"))
			this.serviceKind = ServiceKind.getById(dbHelper.database, cardParams.itemId);
		else //Получаем пустую запись
			this.serviceKind = new ServiceKind();
	}
	
	//Процедура сохранения сущности
	@Override
	public final boolean saveData() {
		// Only when the base save succeeds is the record written and its id returned to the
		// caller.
		if(!super.saveData())
			return false;
		else {
			Long idServiceKind = ServiceKind.save(dbHelper.database, serviceKind);
			Intent intent = new Intent(); 
			// ReminderCardActivity reads this under the key idServiceKind in onActivityResult.
			intent.putExtra("idServiceKind", idServiceKind);
			setResult(RESULT_OK, intent);
			return true;
		}
	}

	//Процедура сохранения состояния сущности
	@Override
	public final void controlsToObject() {
		//Перенос всех данных с экрана на объект
		serviceKind.caption= caption.getValue().toString();
		// Both due intervals are read as whole numbers.
		serviceKind.serviceMonth = ValueConverter.parseLong(dueMonth.getValue().toString());
		serviceKind.serviceDistance = ValueConverter.parseLong(dueDistance.getValue().toString());
	}
	
	//Процедура вывода состояния сущности на экран
	@Override
	public final void objectToControls() {
		caption.setValue(serviceKind.caption);		
		// dueMonth and dueDistance are read with toString, so a null value here throws
		// NullPointerException.
		dueMonth.setValue(serviceKind.serviceMonth.toString());
		dueDistance.setValue(serviceKind.serviceDistance.toString());
	}
	
	/** События жизненного цикла */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
