/*
 * Serves map tiles fetched over HTTP from a URL pattern filled with zoom, x and y, and keeps the
 * decoded bitmaps in a DiskLruImageCache supplied by the caller. getTile looks the bitmap up by
 * key, downloads, decodes and stores it on a miss, then re-encodes the bitmap as a PNG tile on
 * every call, hit or miss. Cache access is locked on the cache object itself, so providers that
 * share one cache also share that lock.
 */
package it.openreply.qmaplibrary.map.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import it.openreply.qmaplibrary.cache.DiskLruImageCache;
import it.openreply.qmaplibrary.utils.Constants;
import it.openreply.qmaplibrary.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class CustomUrlTileProvider_disk implements TileProvider {

    private static final String TAG = CustomUrlTileProvider_disk.class.getSimpleName();

    private String url;
    private DiskLruImageCache cache;

    public CustomUrlTileProvider_disk(String url, DiskLruImageCache cache) {
        this.url = url;
        this.cache = cache;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        Tile tile = null;
        String tileUrl = getTileUrlString(x, y, zoom);
        Utils.d(TAG, "getTile: " + tileUrl);

        try {
            Bitmap bitmap;

            synchronized (cache) {
                // The key is the decimal form of the URL's hashCode, so two different URLs with
                // equal hash codes read and write the same entry; a hash of -1234, for instance,
                // gives the key "-1234".
                bitmap = cache.getBitmap(Integer.toString(tileUrl.hashCode()));
            }
            if (bitmap == null) {
                URL source = getTileUrl(x, y, zoom);
                if (source == null) {
                    // No URL for the tile (zoom outside 6 to 17 or a malformed URL): no tile.
                    return null;
                }
                try (InputStream in = source.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    // Not an image (e.g. an error page): no tile, and nothing is cached.
                    return null;
                }
                // The bitmap is stored before any re-encoding, so a later cache hit still pays the
                // PNG compression cost.
                synchronized (cache) {
                    cache.put(Integer.toString(tileUrl.hashCode()), bitmap);
                }
            }

            ByteArrayOutputStream stream = null;
            try {
                stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality of 100 has no effect, and the tile declares 128
                // by 128 whatever the bitmap's real size.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                tile = new Tile(128, 128, byteArray);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e1) {
                        //ignore
                    }
                }
            }
        } catch (IOException e) {
            Utils.d(TAG, e.getMessage());
        }

        // Null after an IOException, without a URL or on non-image data. The message of an
        // IOException is only logged, and nothing new is cached.
        return tile;
    }

    protected URL getTileUrl(int x, int y, int zoom) {
        String tileUrl = getTileUrlString(x, y, zoom);

        return checkUrl(x, y, zoom, tileUrl);
    }

    protected String getTileUrlString(int x, int y, int zoom) {
        // Arguments go in the order zoom, x, y with a fixed locale, so the cache key and the
        // download address stay the same whatever the device locale.
        return String.format(Locale.ITALIAN, url, zoom, x, y);
    }

    private URL checkUrl(int x, int y, int zoom, String tileUrl) {
        URL url = null;
        // Check if tile exists
        if (checkTileExists(x, y, zoom)) {
            try {
                url = new URL(tileUrl);
            } catch (MalformedURLException e) {
                Utils.printStackTrace(e);
            }
        }

        return url;
    }

    private boolean checkTileExists(int x, int y, int zoom) {

        // Only the zoom is tested, and both Constants bounds are inclusive.
        return (zoom >= Constants.ZOOM_MIN && zoom <= Constants.ZOOM_MAX);
    }

}
