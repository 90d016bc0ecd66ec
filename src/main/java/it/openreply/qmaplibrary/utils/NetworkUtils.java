/*
 * Reports whether the device has an active network that is both connected and available, using the
 * ConnectivityManager system service; no active network counts as offline.
 */
package it.openreply.qmaplibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	
	public final static boolean isConnected(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()
				&& networkInfo.isAvailable()) {
			return true;
		} else {
			return false;
		}
	}
}
