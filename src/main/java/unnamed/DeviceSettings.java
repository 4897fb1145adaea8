package unnamed;

import android.content.Context;

/**
 * Device settings that web requests pass on.
 */
public final class DeviceSettings {

	/**
	 * The device's language code, e.g. "en".
	 */
	public static String getLanguage(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
