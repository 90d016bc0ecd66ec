/*
 * Map fragment that builds four tile providers when it is instantiated. Two are plain URL
 * providers, one for the base map and one for traffic. The other two are custom providers for the
 * same base-map template, one of them backed by a shared disk cache. The plain providers fill the
 * template with zoom, x and y, and return a null URL outside the allowed zoom range or when the
 * URL is malformed.
 */
package it.openreply.qmaplibrary;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.TileProvider;
import com.google.android.gms.maps.model.UrlTileProvider;

import it.openreply.qmaplibrary.cache.DiskLruImageCache;
import it.openreply.qmaplibrary.map.provider.CustomUrlTileProvider;
import it.openreply.qmaplibrary.map.provider.CustomUrlTileProvider_disk;
import it.openreply.qmaplibrary.utils.Constants;
import it.openreply.qmaplibrary.utils.MapTilesUtils;
import it.openreply.qmaplibrary.utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class QMapFragmentOverlay extends QMapFragmentRoot {

    private static final int TILE_SIZE = 128;
    /**
     * Static and shared by every instance. It is created on class load from
     * QMapApplication.context(), so this class must load after the application's onCreate.
     */
    private static DiskLruImageCache CACHE_TILES = new DiskLruImageCache(QMapApplication.context(),
            "myway_tile_cache", 4 * 1024 * 1024, Bitmap.CompressFormat.PNG, 100);

    // TILE PROVIDERS
    protected TileProvider mMapMemoryCacheProvider = getMapMemoryCacheTileProvider();
    /**
     * These initialisers call overridable methods before any subclass constructor body runs, so
     * overrides cannot rely on subclass fields.
     */
    protected TileProvider mMapDiskCacheProvider = getMapDiskCacheTileProvider();
    protected TileProvider mMapProvider = getMapTileProvider();
    protected TileProvider mTrafficTileProvider = getTrafficTileProvider();

    // MAP TILES MANAGER
    private boolean checkTileExists(int x, int y, int zoom) {
        // Only the zoom is checked; x and y are ignored.
        return zoom >= Constants.ZOOM_MIN && zoom <= Constants.ZOOM_MAX;
    }

    private URL checkUrl(int x, int y, int zoom, String url) {
        URL urlOut = null;
        if (checkTileExists(x, y, zoom)) {
            try {
                urlOut = new URL(url);
            } catch (MalformedURLException e) {
                Utils.printStackTrace(e);
            }
        }
        return urlOut;
    }

    protected TileProvider getMapTileProvider() {
        return new UrlTileProvider(TILE_SIZE, TILE_SIZE) {

            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                // A fixed locale keeps the formatted numbers independent of the device locale. The
                // arguments fill the template in zoom, x, y order.
                String s = String.format(Locale.ITALIAN, MapTilesUtils.URL_MAP_OSM,
                        zoom, x, y);
                Utils.d("tiles", s);
                return QMapFragmentOverlay.this.checkUrl(x, y, zoom, s);
            }
        };
    }

    protected TileProvider getMapDiskCacheTileProvider() {
        return new CustomUrlTileProvider_disk(MapTilesUtils.URL_MAP_OSM,
                CACHE_TILES);
    }

    protected TileProvider getMapMemoryCacheTileProvider() {
        return new CustomUrlTileProvider(MapTilesUtils.URL_MAP_OSM);
    }

    protected TileProvider getTrafficTileProvider() {
        return new UrlTileProvider(TILE_SIZE, TILE_SIZE) {

            @Override
            public URL getTileUrl(int x, int y, int zoom) {
                String s = String.format(Locale.ITALIAN,
                        MapTilesUtils.URL_LAYER_TRAFFIC, zoom, x, y);
                Utils.d("tiles", s);
                return QMapFragmentOverlay.this.checkUrl(x, y, zoom, s);
            }
        };
    }

}
