/*
 * Builds a Google Analytics tracker from the XML configuration resource when constructed and keeps
 * it in a private field for the lifetime of the instance.
 */
package it.lorravio.events.tracker;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import it.packetloss.infobluexpo.R;

@Deprecated
public class TrackerManager {
	
	private Tracker mTracker;
	
	public TrackerManager(final Context context) {
		mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.lorravio_lite_tracker_config);
	}
	
	public enum SWITCH_LABEL {;
		public final String label;
		SWITCH_LABEL(String label) {this.label = label;}
	}
	
}
