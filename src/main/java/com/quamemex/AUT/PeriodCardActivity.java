/*
 * Card screen for a period record with a caption and a period picker view. It overrides a
 * different set of base hooks than the other cards: initInterface, prepareObject, saveObject and
 * the two apply methods. prepareObject loads the period by record id for "CardEdit", or creates
 * one and applies its defaults. applyInterfaceToObject replaces the whole object with the picker's
 * period, then sets the caption on it.
 */
package com.quamemex.AUT;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.quamemex.Kernel.ClassCardActivity;
import com.quamemex.MyHTC.R;
import com.quamemex.controls.AttrEditText;
import com.quamemex.controls.AttrPeriodView;

import unnamed.PeriodChangeListener;
import unnamed.OpenCardParams;
import unnamed.PeriodQuery;

public class PeriodCardActivity extends ClassCardActivity {

	
	PeriodQuery period;
	AttrPeriodView periodView;
	AttrEditText captionEdit;


	
	@Override
	public final void initInterface() {
		setContentView(R.layout.aut_period_card);
		super.initInterface();

		captionEdit = (AttrEditText) findViewById(R.id.etsCaption);
		periodView = (AttrPeriodView) findViewById(R.id.btnPeriodEdit);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// When no "DatePresentation" preference is stored, dates are shown as day/month/year
		// hours:minutes.
		periodView.setDateFormat(prefs.getString("DatePresentation", "dd/MM/yyyy HH:mm"));
		// Period changes in the picker are reported to a listener that holds this activity.
		periodView.setOnPeriodChangeListener(new PeriodChangeListener(this));
	}

	
	@Override
	public final void prepareObject() {
		cardParams = OpenCardParams.fromIntent(getIntent());
		if (cardParams.action.equals("CardEdit")) {
			period = PeriodQuery.load(app.db, Long.valueOf(cardParams.recordId));
		}
		else {
			period = new PeriodQuery();
			// A new period gets its default values before the picker shows it.
			period.setDefaults();
		}
	}

	
	@Override
	public final boolean saveObject() {
		boolean result;
		result = super.saveObject();
		if (!result) return false;
		PeriodQuery.save(app.db, period);
		// Unlike the other cards, the result intent carries no record id.
		setResult(RESULT_OK, new Intent());
		return true;
	}

	
	@Override
	public final void applyInterfaceToObject() {
		// The field is replaced by the picker's period object, and the caption is set on that
		// object.
		period = periodView.getPeriod();
		period.caption = captionEdit.getValue().toString();
	}

	
	@Override
	public final void applyObjectToInterface() {
		captionEdit.setValue(period.caption);
		// The caption is set first, then the picker receives the period.
		periodView.setPeriod(period);
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
