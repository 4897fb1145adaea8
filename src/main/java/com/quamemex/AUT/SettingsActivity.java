/*
 * Presents the unit, currency and language settings as a preference list, with a save button in a
 * header above it, and then leads on to the main menu. On create, each preference's summary is set
 * to its current entry or text. While the screen is resumed, it listens for shared-preference
 * changes: it refreshes the changed summary, passes a new language to LanguageManager, and shows
 * an info dialog for unit and currency changes. Pressing save opens MenuActivity, first running
 * the first-launch steps against the database when the launching intent says the screen has not
 * been visited.
 */
package com.quamemex.AUT;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quamemex.App.LanguageManager;
import com.quamemex.MyHTC.R;
import com.quamemex.application.AppGTT;

import unnamed.DatabaseManager;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		View.OnClickListener {
	ListPreference langPreference, distPreference, volumePreference,
			effectPreference;
	/**
	 * Selected list values read once in onCreate, so they keep what was chosen before any change
	 * made on this screen.
	 */
	String distValue, volumeValue;
	/**
	 * Scratch references reused by onSharedPreferenceChanged for whichever preference just
	 * changed; the LANG branch reads changedListPreference right after it is set in the same call.
	 */
	ListPreference changedListPreference;
	EditTextPreference moneyPreference, changedMoneyPreference;
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; the activity creates each
	 * managed dialog once per id and reuses it on later showDialog calls.
	 */
	final int dialogDist = 1;
	final int dialogVolume = 2;
	final int dialogEffect = 3;
	final int dialogMoney = 4;
	final int dialogLang = 5;
	boolean layoutReady = false;
	DatabaseManager dbHelper;
	DialogInterface.OnClickListener distDialogListener = new DistDialogListener(
			this);
	DialogInterface.OnClickListener volumeDialogListener = new VolumeDialogListener(
			this);
	DialogInterface.OnClickListener okDialogListener = new OkDialogListener(
			this);

	@Override
	public void onBackPressed() {
		// Back navigation is disabled; the screen is left via the save button
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSave:
			// The extra defaults to true when absent, so the first-launch branch runs only when
			// the caller passes hasVisited=false explicitly.
			boolean hasVisited = getIntent()
					.getBooleanExtra("hasVisited", true);

			// First launch: prepare the initial data before opening the menu
			if (!hasVisited) {
				// The database must be opened before the first-launch helpers receive
				// dbHelper.database; dbHelper is assigned in onStart, so this relies on onStart
				// having run.
				dbHelper.open();
				FirstLaunchDefaults.apply(this, dbHelper.database);
				FirstLaunchTasks.run(this, dbHelper.database);
			}
			// CLEAR_TOP finishes any activities above an existing MenuActivity in the task instead
			// of stacking another copy on top of this screen.
			Intent intent = new Intent(this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before the window content exists, hence before
		// super.onCreate and the preference inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);

		// findPreference returns null for a key absent from R.xml.preference, so every key read
		// here must exist in that resource.
		langPreference = (ListPreference) findPreference("LANG");
		// Название к списку
		langPreference.setSummary(langPreference.getEntry());

		// Расстояние
		distPreference = (ListPreference) findPreference("MSRDist");
		// Пишем что выбранно
		distPreference.setSummary(distPreference.getEntry());
		// Сохраняем
		distValue = distPreference.getValue();

		// Показатель Объёма
		volumePreference = (ListPreference) findPreference("MSRVolume");
		// Пишем что выбранно
		volumePreference.setSummary(volumePreference.getEntry());
		// Сохраняем
		volumeValue = volumePreference.getValue();

		// Показатель Расхода
		effectPreference = (ListPreference) findPreference("MSREffect");
		// Пишем что выбранно
		effectPreference.setSummary(effectPreference.getEntry());

		// Показатель Расходов
		moneyPreference = (EditTextPreference) findPreference("MSRMoney");
		// Пишем что выбранно
		moneyPreference.setSummary(moneyPreference.getText());

		getListView().setItemsCanFocus(true);

		// The preference ListView is detached from its parent and re-added inside a vertical
		// LinearLayout whose first child is the inflated header; weight 1 lets the list take the
		// height left below the header.
		final ListView lv = getListView();
		ViewGroup parent = (ViewGroup) lv.getParent();
		parent.removeView(lv);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);

		inflater.inflate(
				R.layout.aut_setting_header, layout);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.weight = 1;
		parent.addView(layout);
		layout.addView(lv, contentParams);

		// The save button lives in the inflated header, so it can be found only after the header
		// has been attached above.
		Button btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		layoutReady = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		// Distance and volume changes get a yes/no dialog with one listener per dialog; effect,
		// money and language get a single OK button handled by okDialogListener.
		if (id == dialogDist) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.pref_msr_distance_title);
			adb.setMessage(R.string.pref_msr_changed);
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setPositiveButton(R.string.dopYes, distDialogListener);
			adb.setNegativeButton(R.string.dopNo, distDialogListener);
			dialog = adb.create();

		} else if (id == dialogVolume) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.pref_msr_volume_title);
			adb.setMessage(R.string.pref_msr_changed);
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setPositiveButton(R.string.dopYes, volumeDialogListener);
			adb.setNegativeButton(R.string.dopNo, volumeDialogListener);
			dialog = adb.create();

		} else if (id == dialogEffect) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.pref_msr_effect_title);
			adb.setMessage(R.string.pref_msreffect_changed);
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setNeutralButton(R.string.dopOk, okDialogListener);
			dialog = adb.create();
		} else if (id == dialogMoney) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.pref_msr_money_title);
			adb.setMessage(R.string.pref_msrmoney_changed);
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setNeutralButton(R.string.dopOk, okDialogListener);
			dialog = adb.create();
		} else if (id == dialogLang) {
			AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setTitle(R.string.pref_language_title);
			adb.setMessage(R.string.pref_lang_changed);
			adb.setIcon(android.R.drawable.ic_dialog_info);
			adb.setNeutralButton(R.string.dopOk, okDialogListener);
			dialog = adb.create();
		} else
			dialog = super.onCreateDialog(id);

		return dialog;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Listening only between onResume and onPause means edits are handled while the screen is
		// visible; the summaries set in onCreate cover values saved before that.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Показываем новое значение
		if (key.equals("MSRMoney")) {
			changedMoneyPreference = (EditTextPreference) findPreference(key);
			changedMoneyPreference.setSummary(changedMoneyPreference.getText());
		} else {
			changedListPreference = (ListPreference) findPreference(key);
			changedListPreference.setSummary(changedListPreference.getEntry());
		}
		// Проверяем Языки
		if (key.equals("LANG")) {
			LanguageManager.setLanguage(this, changedListPreference.getValue());
		}
		// Проверяем расстояние
		if (key.equals("MSRDist")) {
			showDialog(dialogDist);
		}
		// Проверяем объём
		if (key.equals("MSRVolume")) {
			showDialog(dialogVolume);
		}
		// Проверяем расход
		if (key.equals("MSREffect")) {
			showDialog(dialogEffect);
		}
		// Проверяем валюту
		if (key.equals("MSRMoney")) {
			showDialog(dialogMoney);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetched on every start, so dbHelper stays null until the first onStart; the save handler
		// depends on it.
		dbHelper = AppGTT.getDatabaseManager();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
