// Stand-in for android-maps-extensions' Polyline (com.androidmapsextensions): a line of the in-memory map.
package com.androidmapsextensions;

public class Polyline extends Shape {

    Polyline(GoogleMap map, PolylineOptions options) {
        super(map, options.mPoints, options.mColor, options.mWidth, 0, false);
    }
}
