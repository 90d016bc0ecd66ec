/*
 * Persists a single boolean flag under the gpx_started key in a private SharedPreferences file;
 * the setter and getter share one cached handle.
 */
package it.lorravio.events.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LorraVioServiceState {
	private static final String PREFERENCES_ID = "lorravio_preferences";

	private enum CONFIG_KEY {
		GPX_STARTED("gpx_started"),
		;
		String key;

		CONFIG_KEY(String key) {
			this.key = key;
		}
	}

	private static SharedPreferences prefs;

	private static SharedPreferences getSharedPreferences(Context context) {
		// The handle is cached from the first Context passed, and later calls ignore their Context
		// argument.
		if (prefs == null) {
			prefs = context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public static void setRecordGpxTrackingStarted(Context context, boolean isStarted) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(CONFIG_KEY.GPX_STARTED.key, isStarted);
		// commit writes to disk before returning, and its success result is ignored.
		editor.commit();
	}
	
	public static boolean isRecordGpxTrackingStarted(Context context) {
		// Returns false until the flag has been stored.
		return getSharedPreferences(context).getBoolean(CONFIG_KEY.GPX_STARTED.key, false);
	}
}
