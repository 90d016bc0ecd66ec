package it.open.androidlab.cache;

import android.graphics.Bitmap;

/**
 * SimpleCache of bitmaps, sized by entry count like its parent.
 */
public class SimpleImageCache<K, V extends Bitmap> extends SimpleCache<K, V> {

    public SimpleImageCache(int maxEntries) {
        super(maxEntries);
    }

}
