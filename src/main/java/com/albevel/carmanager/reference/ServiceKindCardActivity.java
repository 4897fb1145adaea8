/*
 * Edits one service kind: a caption and due intervals in months and in distance. loadData loads
 * the record for "CardEdit" or creates a new one. objectToControls and controlsToObject copy
 * between the record and the three text fields. saveData writes the record and returns its id to
 * the caller.
 */
package com.albevel.carmanager.reference;

import android.content.Intent;
import android.os.Bundle;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;

import unnamed.IntentCursorUtils;
import unnamed.ServiceKind;
import unnamed.ValueConverter;

public class ServiceKindCardActivity extends ClassCardActivity{

	ServiceKind kind;
	
	AttrEditText captionEdit;
	AttrEditText dueMonthEdit;
	AttrEditText dueDistanceEdit;
	
	@Override
	public final void initViews() {
		
		setContentView(R.layout.aut_service_kind_card);							// Установить разметку
		super.initViews();									// Общая инициализация
		
		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		dueMonthEdit = (AttrEditText) findViewById(R.id.etnDueMonth);
		dueDistanceEdit = (AttrEditText) findViewById(R.id.etnDueDistance);
			
		}

	
	@Override
	public final void loadData() {
		cardParams = IntentCursorUtils.parseCardIntent(getIntent());			
		if (cardParams.cardOpenType.equals("CardEdit")){
			// itemId from the card intent selects the stored record to edit.
			kind = ServiceKind.getById(dbHelper.database, cardParams.itemId);				// Запись уже в базе
			}
		else{
			kind = new ServiceKind();											// Вставка
			}
		} 


	@Override 
	public final boolean saveData(){
		boolean nRes = false;
						
		if (super.saveData()){									// Общее сохранение (проверки)
			nRes = true;
			// The id returned by save goes back to the caller under "idServiceKind" together with
			// RESULT_OK.
			Long id = ServiceKind.save(dbHelper.database, kind);							// Сохранить изменения

			Intent intent = new Intent();
			intent.putExtra("idServiceKind", id);				// Возвращаемый идентификатор
			
			setResult(RESULT_OK, intent);											// Установить код выхода из активности
			
			}
		return nRes;
		}


	@Override
	public final void controlsToObject() {
		kind.caption = captionEdit.getValue().toString();
		// Month and distance text are converted by ValueConverter.parseLong.
		kind.serviceMonth = ValueConverter.parseLong(dueMonthEdit.getValue().toString());
		kind.serviceDistance = ValueConverter.parseLong(dueDistanceEdit.getValue().toString());
		}


	@Override
	public final void objectToControls() {
		captionEdit.setValue(kind.caption);
		// objectToControls calls toString on serviceMonth and serviceDistance, so both must be
		// non-null before the card is shown.
		dueMonthEdit.setValue(kind.serviceMonth.toString());
		dueDistanceEdit.setValue(kind.serviceDistance.toString());
		}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		}
	
	
	}
