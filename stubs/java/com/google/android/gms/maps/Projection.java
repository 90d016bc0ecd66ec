// Stand-in for Google Play services' Projection (com.google.android.gms.maps): converts between LatLng and
// map view pixels for one camera position and view size, in web-mercator terms: at zoom 0 the world is
// 256 dp wide, and each zoom level doubles it. The map is flat and north-up.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    final CameraPosition mCamera;
    final int mWidth;
    final int mHeight;
    final float mDensity;

    Projection(CameraPosition camera, int width, int height, float density) {
        mCamera = camera;
        mWidth = width;
        mHeight = height;
        mDensity = density;
    }

    /**
     * Pixels per world width at the given zoom.
     */
    double worldSize(double zoom) {
        return 256 * mDensity * Math.pow(2, zoom);
    }

    /**
     * World x of a longitude, from 0 (180 W) to 1 (180 E).
     */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * World y of a latitude, from 0 (north edge) to 1 (south edge).
     */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng location) {
        double scale = worldSize(mCamera.zoom);
        double x = (worldX(location.longitude) - worldX(mCamera.target.longitude)) * scale + mWidth / 2.0;
        double y = (worldY(location.latitude) - worldY(mCamera.target.latitude)) * scale + mHeight / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    private LatLng fromScreen(double x, double y) {
        double scale = worldSize(mCamera.zoom);
        return fromWorld(worldX(mCamera.target.longitude) + (x - mWidth / 2.0) / scale,
                worldY(mCamera.target.latitude) + (y - mHeight / 2.0) / scale);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreen(0, mHeight), fromScreen(mWidth, 0)));
    }
}
