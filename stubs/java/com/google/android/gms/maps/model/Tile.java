// Stand-in for Google Play services' Tile (com.google.android.gms.maps.model): one encoded map tile image.
// The stand-in map draws no tiles.
package com.google.android.gms.maps.model;

public final class Tile {

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
