// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): how often and how
// far apart the fused location stand-in asks the platform GPS provider for fixes.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long mInterval = 3600000;
    float mSmallestDisplacement;

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    /**
     * Accepted; the platform provider has no separate fastest rate.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        mSmallestDisplacement = meters;
        return this;
    }

    /**
     * Accepted; fixes always come from the GPS provider.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }
}
