// Stand-in for Google Play services' BitmapDescriptor (com.google.android.gms.maps.model): a marker image,
// given as a Bitmap or as a drawable resource decoded when the map first draws it.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final int mResourceId;
    private Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /**
     * The image, decoding the resource on first use; null when the resource is not a bitmap image.
     */
    public Bitmap getBitmap(Resources resources) {
        if (mBitmap == null && mResourceId != 0) {
            mBitmap = BitmapFactory.decodeResource(resources, mResourceId);
        }
        return mBitmap;
    }
}
