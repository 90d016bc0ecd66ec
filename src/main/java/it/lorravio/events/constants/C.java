package it.lorravio.events.constants;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the app: the map area and the fair POI types.
 */
public abstract class C {

    /**
     * Centre of Milan, where the Home map starts.
     */
    public static final LatLng MILAN = new LatLng(45.4642, 9.1900);

    /**
     * Box around Milan and the Rho fair site. The Home camera is kept inside it, and MILAN lies
     * within it.
     */
    public static final LatLngBounds EXPO_BOUND = new LatLngBounds(new LatLng(45.38, 8.98), new LatLng(45.58, 9.32));

    /**
     * The POI types of the fair layers, the same ones LorraVioMapUtils.isExpoPOI accepts.
     */
    public static final List<String> ALL_EXPO_POI_TYPES = Arrays.asList(
            "expo_citta", "stations", "airport_sacbo", "airport", "parking", "sea_parking", "cameras",
            "fierami", "bikestations", "autservice", "outlets", "mm_stations", "areac_points");
}
