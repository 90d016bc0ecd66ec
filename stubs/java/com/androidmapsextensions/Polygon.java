// Stand-in for android-maps-extensions' Polygon (com.androidmapsextensions): a closed, filled outline of the
// in-memory map.
package com.androidmapsextensions;

public class Polygon extends Shape {

    Polygon(GoogleMap map, PolygonOptions options) {
        super(map, options.mPoints, options.mStrokeColor, options.mStrokeWidth, options.mFillColor, true);
    }
}
