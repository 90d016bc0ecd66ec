// Stand-in for Google Analytics (com.google.android.gms.analytics): hands out trackers that record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * @param configResId the tracker's XML configuration, not read: the tracker sends nothing
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
