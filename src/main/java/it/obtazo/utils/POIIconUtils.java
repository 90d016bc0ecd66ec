/*
 * Chooses the icon resource for a POI by its type and caches the map BitmapDescriptors made from
 * icon resource ids. getPOIIconResource looks up a generator by POI type, falling back to a
 * default one, and asks it for an icon by the POI type id. Generators can be added or replaced at
 * run time through addGenerator. extractBitmapDescriptor reuses a shared LRU cache keyed by the
 * resource id.
 */
package it.obtazo.utils;

import android.support.v4.util.LruCache;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import it.obtazo.constants.IconResources;
import it.obtazo.internal.constants.C;
import it.obtazo.internal.constants.G;
import it.obtazo.internal.model.IconResource;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.HashMap;
import java.util.Map;

public class POIIconUtils {

    /**
     * A shared LruCache taken from G. Keys are icon resource ids written as decimal strings.
     */
    private static LruCache<String, BitmapDescriptor> ICON_CACHE_BITMAP_DESCRIPTOR = G.CACHE_BITMAPDESCRIPTOR;


    /**
     * Used for any POI type with no entry in the map below.
     */
    private static POIIconUtils.IconResourceGenerator ICON_GENERATOR_DEFAULT =
            new POIIconUtils.SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_DEFAULT);

    /**
     * Maps a POI type to its generator. "alert" and "event" pick an icon from the POI type id.
     * Every other entry returns one fixed icon whatever the id, and "autovelox" and
     * "autovelox_fisso" share the same icon. Keys are case-sensitive, so "Standard" does not match
     * "standard".
     */
    private static Map<String, IconResourceGenerator> type2IconResourceGeneratorMap = new HashMap<String, IconResourceGenerator>() {
        {

            put("alert", new IconResourceGenerator() {
                @Override
                public IconResource get(String poiTypeId) {
                    return AlertIconUtils.getAlertIconResource(poiTypeId);
                }
            });

            put("event", new IconResourceGenerator() {
                @Override
                public IconResource get(String poiTypeId) {
                    return EventIconUtils.getEventIconResource(poiTypeId);
                }
            });

            put(C.POI_TYPE_CUSTOM_POSITION, new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_LOCAL));
            put("autovelox", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_AUTOVELOX));
            put("autovelox_fisso", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_AUTOVELOX));
            put("tutor", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_TUTOR));
            put("webcam", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_WEBCAM));
            put("entry_exit", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_ENTRY_EXIT));
            put("intersection", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_INTERSECTION));
            put("service_area", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_SERVICE_AREA));

            put("Standard", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_BLU_POINT));
            put("Express", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_BLU_POINT_EXPRESS));
            put("Mixed", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_BLU_POINT_MIXED));

            put("tollbooth", new SimpleIconResourceGenerator(IconResources.ICON_RESOURCE_CASELLO));

        }
    };

    /**
     * Putting a type that is already present replaces its generator, including the built-in ones.
     */
    public static void addGenerator(String poiType, IconResourceGenerator generator) {
        POIIconUtils.type2IconResourceGeneratorMap.put(poiType, generator);
    }

    public static IconResourceGenerator getGenerator(String poiType) {
        // An unknown type, or a null one, gives the default generator, so the result is never
        // null.
        IconResourceGenerator iconGenerator = POIIconUtils.type2IconResourceGeneratorMap.get(poiType);

        if (iconGenerator == null) {
            iconGenerator = POIIconUtils.ICON_GENERATOR_DEFAULT;
        }

        return iconGenerator;
    }


    public static IconResource getPOIIconResource(POI poi) {
        return getPOIIconResource(poi.getType(), poi.getPOITypeId());
    }

    public static IconResource getPOIIconResource(String poiType, String poiTypeId) {
        return getGenerator(poiType).get(poiTypeId);
    }

    /**
     * Synchronized so that, between callers of this method, the cache lookup and the put for a
     * miss are not interleaved. BitmapDescriptorFactory is called only on a cache miss.
     */
    public synchronized static BitmapDescriptor extractBitmapDescriptor(int iconResId) {
        BitmapDescriptor cachedIcon = ICON_CACHE_BITMAP_DESCRIPTOR.get(iconResId + "");

        if (cachedIcon == null) {
            cachedIcon = BitmapDescriptorFactory.fromResource(iconResId);
            POIIconUtils.ICON_CACHE_BITMAP_DESCRIPTOR.put(iconResId + "", cachedIcon);
        }
        return cachedIcon;
    }

    // classes

    public static interface IconResourceGenerator {
        /**
         * Receives the POI type id. How it is used is up to each implementation.
         */
        public IconResource get(String modelTypeId);
    }

    /**
     * Ignores the type id and always returns the resource given to the constructor.
     */
    public static class SimpleIconResourceGenerator implements POIIconUtils.IconResourceGenerator {

        private final IconResource iconResource;

        public SimpleIconResourceGenerator(IconResource iconResource) {
            this.iconResource = iconResource;
        }

        @Override
        public IconResource get(String modelTypeId) {
            return iconResource;
        }
    }
}
