// Stand-in for Google Play services' CameraUpdate (com.google.android.gms.maps): a camera move, made by
// CameraUpdateFactory and applied by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final float MIN_ZOOM = 2;
    static final float MAX_ZOOM = 21;

    /** Null keeps the current target. */
    private final LatLng mTarget;
    /** NaN keeps the current zoom. */
    private final float mZoom;
    /** When set, the target and zoom that fit these bounds, mPadding pixels inside each view edge. */
    private final LatLngBounds mBounds;
    private final int mPadding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        mTarget = target;
        mZoom = zoom;
        mBounds = bounds;
        mPadding = padding;
    }

    /**
     * The camera after this update, from the current projection (camera and view size).
     */
    CameraPosition apply(Projection current) {
        LatLng target = mTarget == null ? current.mCamera.target : mTarget;
        double zoom = Float.isNaN(mZoom) ? current.mCamera.zoom : mZoom;
        if (mBounds != null) {
            double west = Projection.worldX(mBounds.southwest.longitude);
            double east = Projection.worldX(mBounds.northeast.longitude);
            double north = Projection.worldY(mBounds.northeast.latitude);
            double south = Projection.worldY(mBounds.southwest.latitude);
            target = Projection.fromWorld((west + east) / 2, (north + south) / 2);
            double width = Math.max(1, current.mWidth - 2 * mPadding);
            double height = Math.max(1, current.mHeight - 2 * mPadding);
            double scale = Math.min(width / (east - west), height / (south - north));
            zoom = Math.log(scale / current.worldSize(0)) / Math.log(2);
        }
        return new CameraPosition(target, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }
}
