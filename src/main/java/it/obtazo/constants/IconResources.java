/*
 * Collects drawable ids for map markers as static constants: one IconResource per point category,
 * each built from five drawables named with the category prefix and the suffixes _marker_34,
 * _marker_70 and _170, plus a standalone ICON_NO_POI drawable id. What each constructor slot means
 * is decided by IconResource.
 */
package it.obtazo.constants;

import it.obtazo.R;
import it.obtazo.internal.model.IconResource;

public class IconResources {
    
    /**
     * Unlike the other constants this field is not final, so any code can reassign it and every
     * later reader sees the new id.
     */
    public static int ICON_NO_POI= R.drawable.etn_170;

    /**
     * Most entries pass drawables in the pattern _34, _70, _34, _70, _170 for the five constructor
     * arguments.
     */
    public static final IconResource ICON_RESOURCE_DEFAULT = new IconResource(R.drawable.neu_marker_34, R.drawable.neu_marker_70, R.drawable.neu_marker_34, R.drawable.neu_marker_70, R.drawable.neu_170);
    public static final IconResource ICON_RESOURCE_LOCAL = new IconResource(R.drawable.vir_marker_34, R.drawable.vir_marker_70, R.drawable.vir_marker_34, R.drawable.vir_marker_70, R.drawable.vir_170);
    public static final IconResource ICON_RESOURCE_TUTOR = new IconResource(R.drawable.tut_marker_34, R.drawable.tut_marker_70, R.drawable.tut_marker_34, R.drawable.tut_marker_70, R.drawable.tut_170);
    public static final IconResource ICON_RESOURCE_AUTOVELOX = new IconResource(R.drawable.avx_marker_34, R.drawable.avx_marker_70, R.drawable.avx_marker_34, R.drawable.avx_marker_70, R.drawable.avx_170);
    /**
     * The webcam entry repeats its _marker_34 drawable in all four marker slots, so the same image
     * comes back whichever of those slots a caller reads.
     */
    public static final IconResource ICON_RESOURCE_WEBCAM = new IconResource(R.drawable.tel_marker_34, R.drawable.tel_marker_34, R.drawable.tel_marker_34, R.drawable.tel_marker_34, R.drawable.tel_170);

    public static final IconResource ICON_RESOURCE_SERVICE_AREA = new IconResource(R.drawable.sfo_marker_34, R.drawable.sfo_marker_70, R.drawable.sfo_marker_34, R.drawable.sfo_marker_70, R.drawable.sfo_170);
    public static final IconResource ICON_RESOURCE_ENTRY_EXIT = new IconResource(R.drawable.pru_marker_34, R.drawable.pru_marker_70, R.drawable.pru_marker_34, R.drawable.pru_marker_70, R.drawable.pru_170);
    /**
     * Reuses exactly the drawables of the entry/exit constant, so the two categories look
     * identical on the map.
     */
    public static final IconResource ICON_RESOURCE_INTERSECTION = new IconResource(R.drawable.pru_marker_34, R.drawable.pru_marker_70, R.drawable.pru_marker_34, R.drawable.pru_marker_70, R.drawable.pru_170);
    public static final IconResource ICON_RESOURCE_BLU_POINT = new IconResource(R.drawable.pb1_marker_34, R.drawable.pb1_marker_70, R.drawable.pb1_marker_34, R.drawable.pb1_marker_70, R.drawable.pb1_170);
    public static final IconResource ICON_RESOURCE_BLU_POINT_EXPRESS = new IconResource(R.drawable.pb2_marker_34, R.drawable.pb2_marker_70, R.drawable.pb2_marker_34, R.drawable.pb2_marker_70, R.drawable.pb2_170);
    public static final IconResource ICON_RESOURCE_BLU_POINT_MIXED = new IconResource(R.drawable.pb3_marker_34, R.drawable.pb3_marker_70, R.drawable.pb3_marker_34, R.drawable.pb3_marker_70, R.drawable.pb3_170);
    public static final IconResource ICON_RESOURCE_CASELLO = new IconResource(R.drawable.cas_marker_34, R.drawable.cas_marker_70, R.drawable.cas_marker_34, R.drawable.cas_marker_70, R.drawable.cas_170);
    
}
