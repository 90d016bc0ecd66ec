// Stand-in for Google Play services' CameraPosition (com.google.android.gms.maps.model): the point the map
// is centred on and its zoom level (no tilt or bearing: the stand-in map is always flat and north-up).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * A null target is stored as given, while Play services throws NullPointerException for it.
     */
    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
