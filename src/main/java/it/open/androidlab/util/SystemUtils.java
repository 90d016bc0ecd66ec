/*
 * Reports whether GPS is switched on in the system settings. Before API 19 it reads the list of
 * allowed providers, and from API 19 on it reads the location mode.
 */
package it.open.androidlab.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class SystemUtils {

	@TargetApi(19)
	public static boolean isGpsEnabled(Context context) {
		
		boolean enabled = false;
		//if sdk is lower than 19
		if (Build.VERSION.SDK_INT < 19) { 
		    String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		    if (!TextUtils.isEmpty(locationProviders)) {
		        // The setting is a list of provider names, so GPS counts as on when the list
		        // contains the gps provider name.
		        enabled = locationProviders.contains(LocationManager.GPS_PROVIDER);
		    }
		} else {
		    try {
		        int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

		        switch (locationMode)
		        {
		            case Settings.Secure.LOCATION_MODE_SENSORS_ONLY:
		            case Settings.Secure.LOCATION_MODE_HIGH_ACCURACY:
		            	enabled = true;
		            	break;
		            	
		            case Settings.Secure.LOCATION_MODE_BATTERY_SAVING:
		            case Settings.Secure.LOCATION_MODE_OFF:
		            default:
		            	break;
		        }

		    } catch (Settings.SettingNotFoundException e) {
		        e.printStackTrace();
		    }
		}
		
		return enabled;
	}
}
