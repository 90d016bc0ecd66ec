// Stand-in for Google Play services' GoogleMap (com.google.android.gms.maps): the camera of a map shown in
// a view, with no map data or tiles. The android-maps-extensions stand-in (com.androidmapsextensions.GoogleMap)
// extends it with markers, shapes and listeners, and the map fragment hands that same object out.
package com.google.android.gms.maps;

import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

    private final View mView;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);

    /**
     * @param view the map view, whose size the projection uses once it is laid out (the display size
     *             until then)
     */
    protected GoogleMap(View view) {
        mView = view;
    }

    /**
     * Moves at once; a subsequent getCameraPosition() gives the new position.
     */
    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.apply(getProjection());
        mView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Projection getProjection() {
        DisplayMetrics metrics = mView.getResources().getDisplayMetrics();
        // Before layout the display size is used, so a bounds update fits the display; the library
        // throws IllegalStateException for newLatLngBounds before the map is laid out.
        boolean laidOut = mView.getWidth() > 0 && mView.getHeight() > 0;
        return new Projection(mCameraPosition, laidOut ? mView.getWidth() : metrics.widthPixels,
                laidOut ? mView.getHeight() : metrics.heightPixels, metrics.density);
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }
}
