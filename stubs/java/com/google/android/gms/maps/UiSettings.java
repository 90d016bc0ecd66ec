// Stand-in for Google Play services' UiSettings (com.google.android.gms.maps). The stand-in map draws no
// zoom controls, my-location button or toolbar; its only gesture is dragging to pan.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mGesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mGesturesEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        // no zoom controls to show or hide
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        // no my-location button to show or hide
    }

    public void setMapToolbarEnabled(boolean enabled) {
        // no toolbar to show or hide
    }
}
