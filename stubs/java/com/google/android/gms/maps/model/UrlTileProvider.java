// Stand-in for Google Play services' UrlTileProvider (com.google.android.gms.maps.model): a TileProvider
// that reads each tile from the URL the subclass gives. The stand-in map never asks it for tiles.
package com.google.android.gms.maps.model;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {

    private final int mWidth;
    private final int mHeight;

    public UrlTileProvider(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    /**
     * Null (no tile) when there is no URL for the tile or it cannot be read.
     */
    @Override
    public Tile getTile(int x, int y, int zoom) {
        URL url = getTileUrl(x, y, zoom);
        // A null URL gives null here, while Play services gives TileProvider.NO_TILE for it.
        if (url == null) {
            return null;
        }
        try (InputStream in = url.openStream()) {
            return new Tile(mWidth, mHeight, in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }
}
