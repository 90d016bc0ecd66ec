/*
 * Holds a FragmentActivity and, when asked, shows a GPS warning dialog through its support
 * fragment manager only if the system reports GPS as disabled.
 */
package it.lorravio.events.ui.helper;

import android.support.v4.app.FragmentActivity;

import it.lorravio.events.dialog.GpsWarningDialogFragment;
import it.open.androidlab.util.SystemUtils;

public class GpsWarningHelper {
	
	private FragmentActivity mActivity = null;
	
	public GpsWarningHelper(FragmentActivity activity) {
		mActivity = activity;
	}
	
	public void showGpsNotEnableWarningIfNeeded() {
		// check gps status
		if(!SystemUtils.isGpsEnabled(mActivity)) {
			GpsWarningDialogFragment.newInstance().show(
					mActivity.getSupportFragmentManager(), GpsWarningDialogFragment.TAG);
		}
		
	}
}
