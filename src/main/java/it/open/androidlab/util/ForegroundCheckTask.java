/*
 * Runs the foreground check off the main thread. The first Context argument supplies the
 * application context. The result is true only if a running process named after the package has
 * foreground importance.
 */
package it.open.androidlab.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Checks whether the application's process is running in the foreground.
 */
public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

	@Override
	protected Boolean doInBackground(Context... params) {
		// Only the first argument is used; calling execute with no Context throws an index
		// exception here.
		final Context context = params[0].getApplicationContext();
		return isAppOnForeground(context);
	}

	private boolean isAppOnForeground(Context context) {
		
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		
		// The system can return null here, and that case is treated as not in the foreground.
		if (appProcesses == null) {
			return false;
		}

		final String packageName = context.getPackageName();
		
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
					&& appProcess.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	
}
