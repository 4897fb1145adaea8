package com.quamemex.Kernel;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.quamemex.application.AppGTT;
import com.quamemex.MyHTC.R;

import unnamed.AppSettings;
import unnamed.CardIntentParams;
import unnamed.DatabaseManager;
import unnamed.IntentCursorUtils;

/**
 * Базовый класс экрана для карточки (сущности).
 */
public class ClassCardActivity extends AUT_BasicActivity implements 

	// Для обработчика кнопки "Сохранить"
	View.OnClickListener
	{

	// Системные данные
	public DatabaseManager dbHelper;

	// пользовательские настройки
	public AppSettings settings;

	// How the card was opened: the CardOpenType and IDItem extras
	public CardIntentParams cardParams;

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
	public void objectToControls() {
	}
	
	// Load the record named by cardParams or create a new one; called on the first start
	public void loadData() {
	}
	
	// сохранить данные в БД - реализация в наследнике
	public boolean saveData() {
		// The default save only persists and always reports success, so the Save button then
		// closes the screen.
		controlsToObject();
		return true;
	}
	
	// сохранить данные в тек.объекты БД (вызывается также в onPause)
	public void controlsToObject() {
	}

	// Enable or disable the controls according to the record (the subclass's business rules)
	public void applyRules() {
	}

	// Reset the form
	public void clearCard() {
	}

	// Привязка кнопки сохранить к обработчику этого  кнопки (the subclass sets its layout first)
	public void initViews() {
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
				if (saveData()) {finish();}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // окно без заголовка
   	    requestWindowFeature(Window.FEATURE_NO_TITLE);

   	    // подключение к кнопкам
   	    initViews();
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!initialized) {markInitialized();}
		objectToControls();
	}

    @Override
    public void onStart() {
    	super.onStart();
		dbHelper = AppGTT.getDatabaseManager();
		dbHelper.open();
	
		// текущая машина из настроек
		settings = AppSettings.loadSettings(dbHelper.database);
		if (!initialized) {loadData();}
    }

    @Override
    public void onStop() {
    	super.onStop();
    }
    
	@Override
	public void onPause() {
		// сохранять настройки дочерних классов
		controlsToObject();
		super.onPause();
	}

}
