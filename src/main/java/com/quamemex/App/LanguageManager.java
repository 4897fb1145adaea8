package com.quamemex.App;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language chosen in the settings (preference LANG, a language code) to the app's resources.
 */
public final class LanguageManager {
	private LanguageManager() {
	}

	public static void setLanguage(Context context, String code) {
		if (code == null || code.length() == 0) {
			return;
		}
		Locale locale = new Locale(code);
		Locale.setDefault(locale);
		for (Resources resources : new Resources[] { context.getResources(), context.getApplicationContext().getResources() }) {
			Configuration configuration = new Configuration(resources.getConfiguration());
			configuration.setLocale(locale);
			resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		}
	}
}
