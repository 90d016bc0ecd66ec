// Part of the android-maps-extensions stand-in (com.androidmapsextensions): what Polyline and Polygon share.
// The map view draws each visible shape as a line through its points (closed and filled for a polygon),
// lower z-index first.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

abstract class Shape {

    private final GoogleMap mMap;
    final List<LatLng> mPoints;
    final int mStrokeColor;
    final float mStrokeWidth;
    /** 0 (transparent) for a polyline. */
    final int mFillColor;
    final boolean mClosed;
    float mZIndex;
    private boolean mVisible = true;

    Shape(GoogleMap map, List<LatLng> points, int strokeColor, float strokeWidth, int fillColor, boolean closed) {
        mMap = map;
        mPoints = new ArrayList<>(points);
        mStrokeColor = strokeColor;
        mStrokeWidth = strokeWidth;
        mFillColor = fillColor;
        mClosed = closed;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mMap.invalidate();
    }

    public void setZIndex(float zIndex) {
        mZIndex = zIndex;
        mMap.invalidate();
    }

    public void remove() {
        mMap.mShapes.remove(this);
        mMap.invalidate();
    }
}
