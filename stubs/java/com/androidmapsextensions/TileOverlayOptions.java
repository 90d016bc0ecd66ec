// Stand-in for android-maps-extensions' TileOverlayOptions (com.androidmapsextensions). The stand-in map
// draws no tiles, so it never asks the provider.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.TileProvider;

public class TileOverlayOptions {

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        return this;
    }
}
