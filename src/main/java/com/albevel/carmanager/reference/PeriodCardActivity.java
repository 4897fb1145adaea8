/*
 * Edits one period, a DateRange with a caption. loadData reads the card intent and either loads
 * the period by id when the open type is "CardEdit" or starts a new range reset to its initial
 * values. objectToControls and controlsToObject copy between the period and the caption and period
 * widgets. saveData writes the period only when the base class checks pass.
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrPeriodView;

import unnamed.DateRange;
import unnamed.IntentCursorUtils;
import unnamed.PeriodPickerListener;
import unnamed.SettingsPrefs;

public class PeriodCardActivity extends ClassCardActivity {

	DateRange period;
	
	AttrEditText captionEdit;
	AttrPeriodView periodEdit;

	
	@Override
	public final void initViews()	{
		setContentView(R.layout.aut_period_card);								// Установить разметку
		super.initViews();														// Общая инициализация
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		periodEdit = (AttrPeriodView) findViewById(R.id.btnPeriodEdit );
		// The date format comes from the settings and is applied before any period is shown.
		periodEdit.setDatePresentation(SettingsPrefs.getDatePresentation(this));
		// Period selection events from the view go to a PeriodPickerListener bound to this
		// activity.
		periodEdit.setPeriodListener(new PeriodPickerListener(this));			// Обработчик событий 
		}

	
	@Override
	public final void loadData() {
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());			
		if (cardParams.cardOpenType.equals("CardEdit")){
			period = DateRange.create(dbHelper.database, Long.valueOf(cardParams.itemId));
			}
		else{
			period = new DateRange();
			// A new range is reset before it reaches the controls, so the period view has a
			// defined value to show.
			period.reset();
			}
		} 
	
	@Override 
	public final boolean saveData(){
		boolean nRes = false;													// Результат 
		if (super.saveData()){												// Общее сохранение (проверки)
			nRes = true;
			DateRange.save(dbHelper.database, period);								// Сохранить период
			// The caller gets RESULT_OK with an empty intent; no id is returned, unlike in the
			// service kind card.
			setResult(RESULT_OK, new Intent());									// Установить код выхода из активности
			}
		return nRes;
		}

	
	@Override
	public final void controlsToObject(){
		// The period object is replaced by the one the view holds, and the caption is then copied
		// onto that object.
		period = periodEdit.getPeriod();
		period.caption = captionEdit.getValue().toString();						// Название периода
		}

	
	@Override
	public final void objectToControls(){	
		captionEdit.setValue(period.caption);
		periodEdit.setPeriod(period);
		}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		}


	@Override
	public void onClick(View v){
		super.onClick(v);
		}

	}
