// Stand-in for android-maps-extensions' ClusterOptions (com.androidmapsextensions): the look of a cluster
// marker. The stand-in map does not cluster, so the values are not kept.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;

public class ClusterOptions {

    public ClusterOptions anchor(float u, float v) {
        return this;
    }

    public ClusterOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
