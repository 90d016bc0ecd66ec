// Stand-in for android-maps-extensions' PolygonOptions (com.androidmapsextensions).
package com.androidmapsextensions;

import android.graphics.Color;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolygonOptions {

    final List<LatLng> mPoints = new ArrayList<>();
    int mStrokeColor = Color.BLACK;
    /** In pixels. */
    float mStrokeWidth = 10;
    int mFillColor = Color.TRANSPARENT;

    public PolygonOptions add(LatLng... points) {
        mPoints.addAll(Arrays.asList(points));
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }
}
