/*
 * Opens the system calendar's insert-event screen, prefilled with whichever event fields the
 * caller supplies.
 */
package it.lorravio.events.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import org.apache.commons.lang3.StringUtils;

public class CalendarUtils {
	
	public static void startCalendarActivity(Activity activity, String url) {
		startCalendarActivity(activity, "title", "eLoc", "descr", 0, 0);
	}
	
	public static void startCalendarActivity(Activity activity, String title, String eventLocation, String description,
			long beginTime, long endTime) {
		// ACTION_INSERT on Events.CONTENT_URI asks a calendar app to show a new-event form rather
		// than writing the event directly.
		Intent calIntent = new Intent(Intent.ACTION_INSERT);
		calIntent.setData(Events.CONTENT_URI);

		// Each extra is added only when it carries a value: null or empty strings and times of
		// zero or less are left out, so the form shows those fields blank. For example, beginTime
		// 0 with endTime 1000 sets only the end time.
		if(!StringUtils.isEmpty(title)) calIntent.putExtra(Events.TITLE, title);
		if(!StringUtils.isEmpty(eventLocation)) calIntent.putExtra(Events.EVENT_LOCATION, eventLocation);
		if(!StringUtils.isEmpty(description)) calIntent.putExtra(Events.DESCRIPTION, description);
		if(beginTime > 0) calIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
		if (endTime > 0) calIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
		activity.startActivity(calIntent);
	}
}
