/*
 * Wires HockeyApp update checks and crash reporting into an activity's lifecycle; each method does
 * nothing unless Flags.HOCKEY_ENABLE is set. Update registration runs in onCreate and is undone in
 * onPause, while crash registration repeats on every onResume.
 */
package it.lorravio.events.utils;

import android.support.v4.app.FragmentActivity;

import it.lorravio.events.constants.Flags;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

public class HockeyHelper {
	
	private static final String HOCKEY_APP_ID = "YOUR_HOCKEYAPP_APP_ID";
	
	public static void onCreate(FragmentActivity activity) {
		if (Flags.HOCKEY_ENABLE) {
			UpdateManager.register(activity, HOCKEY_APP_ID);
		}
	}

	public static void onResume(FragmentActivity activity) {
		if (Flags.HOCKEY_ENABLE) {
			CrashManager.register(activity, HOCKEY_APP_ID);
		}
	}
	
	public static void onPause() {
		if (Flags.HOCKEY_ENABLE) {
			UpdateManager.unregister();
		}
	}
}
