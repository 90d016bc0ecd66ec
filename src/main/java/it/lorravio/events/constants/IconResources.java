/*
 * Declares one IconResource per fair POI layer. Each is built once, when the class loads, from
 * this app's drawables, and the class extends the shared constants so both sets are reached
 * through one name. LorraVioApplication registers these with POIIconUtils under the POI type keys,
 * so a marker's icon is found through its POI's type.
 */
package it.lorravio.events.constants;

import it.obtazo.internal.model.IconResource;
import it.packetloss.infobluexpo.R;

/**
 * Marker icons of the fair layers, on top of the shared ones: a small marker, the selected
 * (bigger) marker and the circle shown in the POI box.
 */
public class IconResources extends it.obtazo.constants.IconResources {

    /**
     * Every entry has the same shape: its first two drawables appear again in the third and fourth
     * places, so those slots show the same images, and the fifth is the circle drawable.
     * Registered for type "expo_citta".
     */
    public static final IconResource ICON_RESOURCE_EXPO_IN_CITTA = new IconResource(R.drawable.expo_incitta_marker_34, R.drawable.expo_incitta_marker_70, R.drawable.expo_incitta_marker_34, R.drawable.expo_incitta_marker_70, R.drawable.expo_incitta_170);
    /**
     * Registered for type "fierami".
     */
    public static final IconResource ICON_RESOURCE_FIERA_MILANO = new IconResource(R.drawable.expo_fieramilano_marker_34, R.drawable.expo_fieramilano_marker_70, R.drawable.expo_fieramilano_marker_34, R.drawable.expo_fieramilano_marker_70, R.drawable.expo_fieramilano_170);
    /**
     * Registered for type "stations".
     */
    public static final IconResource ICON_RESOURCE_TRAIN_STATION = new IconResource(R.drawable.expo_train_marker_34, R.drawable.expo_train_marker_70, R.drawable.expo_train_marker_34, R.drawable.expo_train_marker_70, R.drawable.expo_train_170);
    /**
     * Both airports (SACBO and SEA) share this icon, as they share one row of the layer selection.
     */
    public static final IconResource ICON_RESOURCE_AIRPORT_SACBO = new IconResource(R.drawable.expo_airport_marker_34, R.drawable.expo_airport_marker_70, R.drawable.expo_airport_marker_34, R.drawable.expo_airport_marker_70, R.drawable.expo_airport_170);
    /**
     * Registered for type "parking"; "sea_parking" uses the entry below.
     */
    public static final IconResource ICON_RESOURCE_PARKING_ATM = new IconResource(R.drawable.expo_parkingatm_marker_34, R.drawable.expo_parkingatm_marker_70, R.drawable.expo_parkingatm_marker_34, R.drawable.expo_parkingatm_marker_70, R.drawable.expo_parkingatm_170);
    public static final IconResource ICON_RESOURCE_PARKING_SEA = new IconResource(R.drawable.expo_parkingsea_marker_34, R.drawable.expo_parkingsea_marker_70, R.drawable.expo_parkingsea_marker_34, R.drawable.expo_parkingsea_marker_70, R.drawable.expo_parkingsea_170);
    /**
     * Registered for type "cameras".
     */
    public static final IconResource ICON_RESOURCE_EXPO_CAMERA = new IconResource(R.drawable.expo_camera_marker_34, R.drawable.expo_camera_marker_70, R.drawable.expo_camera_marker_34, R.drawable.expo_camera_marker_70, R.drawable.expo_camera_170);
    /**
     * Registered for type "bikestations".
     */
    public static final IconResource ICON_RESOURCE_BIKE_MI = new IconResource(R.drawable.expo_bikemi_marker_34, R.drawable.expo_bikemi_marker_70, R.drawable.expo_bikemi_marker_34, R.drawable.expo_bikemi_marker_70, R.drawable.expo_bikemi_170);
    /**
     * Registered for type "autservice".
     */
    public static final IconResource ICON_RESOURCE_AUTOSTRADALE = new IconResource(R.drawable.expo_autostradale_marker_34, R.drawable.expo_autostradale_marker_70, R.drawable.expo_autostradale_marker_34, R.drawable.expo_autostradale_marker_70, R.drawable.expo_autostradale_170);
    /**
     * Registered for type "outlets".
     */
    public static final IconResource ICON_RESOURCE_COLONNINE = new IconResource(R.drawable.expo_colonnine_marker_34, R.drawable.expo_colonnine_marker_70, R.drawable.expo_colonnine_marker_34, R.drawable.expo_colonnine_marker_70, R.drawable.expo_colonnine_170);
    /**
     * Registered for type "mm_stations".
     */
    public static final IconResource ICON_RESOURCE_METRO_ATM_STATION = new IconResource(R.drawable.expo_metro_marker_34, R.drawable.expo_metro_marker_70, R.drawable.expo_metro_marker_34, R.drawable.expo_metro_marker_70, R.drawable.expo_metro_170);
    /**
     * Registered for type "areac_points".
     */
    public static final IconResource ICON_RESOURCE_VARCHI = new IconResource(R.drawable.expo_varchi_marker_34, R.drawable.expo_varchi_marker_70, R.drawable.expo_varchi_marker_34, R.drawable.expo_varchi_marker_70, R.drawable.expo_varchi_170);

}
