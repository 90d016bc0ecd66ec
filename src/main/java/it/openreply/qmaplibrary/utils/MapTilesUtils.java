/*
 * Holds the mutable tile URL templates, each with three %d slots for String.format. The static
 * block builds them for the default host at class load, and initMapTilesUrl moves the map and
 * traffic hosts to the 512-pixel server on screens denser than DENSITY_HIGH and rebuilds them.
 * Templates read before that call keep the default host.
 */
package it.openreply.qmaplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class MapTilesUtils {

    public static String URL_SERVER_MAP = "http://tiles.maptiles.example/";
    public static String URL_SERVER_TRAFFIC = URL_SERVER_MAP;
    public static String PART_SERVER_TRAFFIC_TILES_TYPE = "qmap_traffic";

    public static String URL_MAP_OSM;
    public static String URL_LAYER_TRAFFIC;

    static {
        refreshUrls();
    }

    /**
     * Rerun after any host change, since the templates are built strings and do not follow later
     * reassignments.
     */
    private static void refreshUrls() {
        URL_MAP_OSM = URL_SERVER_MAP + "ctiles/ibt/%d/%d/%d.png";
        URL_LAYER_TRAFFIC = URL_SERVER_TRAFFIC + "ttiles/" + PART_SERVER_TRAFFIC_TILES_TYPE + "/%d/%d/%d.png";
    }

    /**
     * Sugli schermi ad alta densita' passa al server dei tile a 512 pixel e aggiorna gli url
     *
     * @param context
     */
    public static void initMapTilesUrl(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
            URL_SERVER_MAP = "http://tiles512.maptiles.example/";
            URL_SERVER_TRAFFIC = URL_SERVER_MAP;
            refreshUrls();
        }
    }

}
