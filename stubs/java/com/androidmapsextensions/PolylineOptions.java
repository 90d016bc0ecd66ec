// Stand-in for android-maps-extensions' PolylineOptions (com.androidmapsextensions).
package com.androidmapsextensions;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    final List<LatLng> mPoints = new ArrayList<>();
    int mColor = Color.BLACK;
    /** In pixels. */
    float mWidth = 10;

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public float getWidth() {
        return mWidth;
    }
}
