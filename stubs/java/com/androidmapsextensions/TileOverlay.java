// Stand-in for android-maps-extensions' TileOverlay (com.androidmapsextensions): a tile layer of the
// in-memory map, which draws no tiles; only its visibility is kept.
package com.androidmapsextensions;

public class TileOverlay {

    private boolean mVisible = true;

    TileOverlay() {
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void clearTileCache() {
        // no tiles are cached
    }
}
