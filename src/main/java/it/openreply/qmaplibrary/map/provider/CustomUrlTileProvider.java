/*
 * Serves map tiles fetched over HTTP from a URL pattern filled with zoom, x and y, and keeps the
 * re-encoded PNG tiles in one memory cache shared by all instances. getTile checks the cache under
 * its lock, then builds and checks the URL through getTileUrl, downloads and decodes the image,
 * re-encodes it and stores the result. A null tile is returned when the zoom is out of range, the
 * URL is malformed, the download fails or the data is not an image.
 */
package it.openreply.qmaplibrary.map.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import it.openreply.qmaplibrary.utils.Constants;
import it.openreply.qmaplibrary.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class CustomUrlTileProvider implements TileProvider {

    /**
     * Shared by every instance and keyed by the full tile URL, so providers with different URL
     * patterns never share entries. sizeOf counts each tile's bytes, so the limit is 4 MiB of
     * encoded tiles.
     */
    private static LruCache<String, Tile> CACHE = new LruCache<String, Tile>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Tile value) {
            return value.data.length;
        }
    };
    private String url;

    public CustomUrlTileProvider(String url) {
        this.url = url;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        Tile tile = null;
        // The same string serves as the cache key and as the download address, so a subclass that
        // overrides getTileUrlString changes both.
        String tileUrl = getTileUrlString(x, y, zoom);
        synchronized (CACHE) {
            tile = CACHE.get(tileUrl);
        }

        if (tile == null) {
            try {
                URL source = getTileUrl(x, y, zoom);
                if (source == null) {
                    // No URL for the tile (zoom outside 6 to 17 or a malformed URL): no tile.
                    return null;
                }
                Bitmap bitmap;
                try (InputStream in = source.openConnection().getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    // Not an image (e.g. an error page): no tile, and nothing is cached.
                    return null;
                }
                ByteArrayOutputStream stream = null;
                try {
                    stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    // Width and height are declared as 128 whatever the size of the downloaded
                    // image.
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

                // The lock is released between the lookup and this put, so two threads asking for
                // the same missing tile can both download it, and the later put replaces the
                // earlier entry.
                synchronized (CACHE) {
                    CACHE.put(tileUrl, tile);
                }
            } catch (IOException e) {
                // Ignore
            }
        }
        return tile;
    }

    protected URL getTileUrl(int x, int y, int zoom) {
        String tileUrl = getTileUrlString(x, y, zoom);

        return checkUrl(x, y, zoom, tileUrl);
    }

    protected String getTileUrlString(int x, int y, int zoom) {
        // Arguments go in the order zoom, x, y, so the pattern's first placeholder receives the
        // zoom, and the fixed locale keeps the formatting independent of the device locale. For
        // example, a pattern ending in %d/%d/%d.png with zoom 10, x 545 and y 367 gives
        // .../10/545/367.png.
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
