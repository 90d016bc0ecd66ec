/*
 * Static helpers that switch the custom action bar of an activity between its centered image and a
 * title with a back button, and show or hide its loading indicator. Each method casts the activity
 * to ActionBarCustomInterface, so an activity that does not implement it fails with
 * ClassCastException before any view is touched.
 */
package it.lorravio.events.ui.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import it.obtazo.activity.interfaces.ActionBarCustomInterface;
import it.packetloss.infobluexpo.R;

public class ActionBarHelper {
	
	public static void setCustomActionBarTitle(final Activity activity, int titleResId) {
		final View actionBarCustom = ActionBarCustomInterface.class.cast(activity).getActionBarCustom();
		
		// The image and the title container are swapped as a pair, so exactly one of them is
		// visible after this call.
		actionBarCustom.findViewById(R.id.actionbar_center_image).setVisibility(View.GONE);
		actionBarCustom.findViewById(R.id.actionbar_title_container).setVisibility(View.VISIBLE);
		
		// The back button only calls onBackPressed, so the activity's own back handling decides
		// what happens.
		actionBarCustom.findViewById(R.id.actionbar_btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});
		
		TextView titleTv = ((TextView) actionBarCustom.findViewById(R.id.actionbar_title));
		titleTv.setText(titleResId);
	}

	/**
	 * Reverses only the visibility swap; the title text and back listener set earlier stay on the
	 * hidden views.
	 */
	public static void disableCustomActionBarTitle(final Activity activity) {
		final View actionBarCustom = ActionBarCustomInterface.class.cast(activity).getActionBarCustom();
		
		actionBarCustom.findViewById(R.id.actionbar_center_image).setVisibility(View.VISIBLE);
		actionBarCustom.findViewById(R.id.actionbar_title_container).setVisibility(View.GONE);
	}

	public static void setLoadingVisibility(final Activity activity, boolean visible) {
		View actionBarCustom = ActionBarCustomInterface.class.cast(activity).getActionBarCustom();
		actionBarCustom.findViewById(R.id.progress_loading_container).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
