// Stand-in for Google Play services' TileProvider (com.google.android.gms.maps.model): the source of a tile
// overlay's images. The stand-in map draws no tiles, so it never asks a provider.
package com.google.android.gms.maps.model;

/**
 * Play services also declares TileProvider.NO_TILE here, which this stub leaves out.
 */
public interface TileProvider {

    Tile getTile(int x, int y, int zoom);
}
