package it.open.androidlab.cache;

import android.support.v4.util.LruCache;

/**
 * LruCache whose size is the number of entries: each entry counts 1, so maxEntries entries are
 * kept.
 */
public class SimpleCache<K, V> extends LruCache<K, V> {

    public SimpleCache(int maxEntries) {
        super(maxEntries);
    }

}
