/*
 * Holds process-wide singletons: one JSON mapper, two string-keyed LRU caches (one for map bitmap
 * descriptors, one for bitmaps) and two image display option sets. The fields are static, so every
 * caller shares the same instances. AlertIconUtils stores both caches in its own static fields and
 * fills them with the marker icons it draws.
 */
package it.obtazo.internal.constants;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import it.open.androidlab.cache.SimpleCache;
import it.open.androidlab.cache.SimpleImageCache;

public class G {
	public static final ObjectMapper JSON_MAPPER = new ObjectMapper();
	public static final LruCache<String, BitmapDescriptor> CACHE_BITMAPDESCRIPTOR = new SimpleCache<String, BitmapDescriptor>(8);
	public static final LruCache<String, Bitmap> CACHE_BITMAP = new SimpleImageCache<String, Bitmap>(16);
	public static final DisplayImageOptions OPT_DISPLAY_IMAGE = new DisplayImageOptions.Builder().cacheInMemory(true).build();
	/**
	 * Differs from OPT_DISPLAY_IMAGE only in that it also caches on disk.
	 */
	public static final DisplayImageOptions OPT_DISPLAY_TILE = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
}
