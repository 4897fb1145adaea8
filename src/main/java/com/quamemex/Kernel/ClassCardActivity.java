package com.quamemex.Kernel;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;

import com.quamemex.App.AppGTT;
import com.quamemex.Kernel.BasicActivity;
import com.quamemex.Kernel.CardItem;
import com.quamemex.MyHTC.DbSession;
import com.quamemex.MyHTC.R;
import com.quamemex.MyHTC.UserSettings;

/**
 * Базовый класс экрана для карточки (сущности).
 */
public class ClassCardActivity extends BasicActivity implements 

	// Для обработчика кнопки "Сохранить"
	View.OnClickListener
	{

	// Системные данные
	DbSession session;

	// пользовательские настройки
	UserSettings settings;

	// текущая машина
	VehicleSelection vehicle;

	CardItem[] items;

	/**
	 * Set on the first onResume; subclasses can read it to tell the first display from later
	 * resumes.
	 */
	protected Boolean initialized = false;
	public void markInitialized() { initialized = true; }
	
	// Кнопки на форме
	Button saveButton;
	
	// ---- В дочерних классах переопределить данные методы -----
	
	// обновить данные, если изменилось
	public void refresh() {
	}
	
	// сохранить данные в БД - реализация в наследнике
	public boolean save() {
		// The default save only persists and always reports success, so the Save button then
		// closes the screen.
		persist();
		return true;
	}
	
	// сохранить данные в тек.объекты БД (вызывается также в onPause)
	public void persist() {
	}

	// Привязка кнопки сохранить к обработчику этого  кнопки
	public void bindSaveButton() {
		saveButton = (Button) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this);
	}
	
	// Обрабочик кнопки
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			// Сохранить все введенные данные
			case R.id.btnSave:	
				// The screen closes only when save returns true, which lets a subclass keep it
				// open on invalid input.
				if (save()) {finish();}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // окно без заголовка
   	    requestWindowFeature(Window.FEATURE_NO_TITLE);

   	    // подключение к кнопкам
   	    bindSaveButton();
	}
	
	@Override
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
	}

	@Override
    public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!initialized) {markInitialized();}
		refresh();
	}

    @Override
    public void onStart() {
    	super.onStart();
		session = AppGTT.getSession();
		session.open();
	
		// текущая машина из настроек
		vehicle = VehicleSelection.load(session.db);
    }

    @Override
    public void onStop() {
    	super.onStop();
    }
    
	@Override
	public void onPause() {
		// сохранять настройки дочерних классов
		persist();
		super.onPause();
	}

}
