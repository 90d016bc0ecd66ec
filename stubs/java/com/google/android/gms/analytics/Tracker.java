// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics): records and sends nothing.
package com.google.android.gms.analytics;

public final class Tracker {

    Tracker() {
    }
}
