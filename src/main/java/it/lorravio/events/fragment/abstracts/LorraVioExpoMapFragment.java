/*
 * Extends the base map fragment with an Expo layer: minimum zoom levels per marker type, one Area
 * C polygon, and metro line polylines. Visibility switches are stored as sentinel strings in the
 * inherited mDisabledPOITypesList. This lets data that arrives later (setAreaCPolygon,
 * setExpoMetroPaths) read the flags and start hidden or shown to match. isPOIEnabled reads the
 * same list to filter Expo POI types out of marker rendering.
 */
package it.lorravio.events.fragment.abstracts;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.androidmapsextensions.Polygon;
import com.androidmapsextensions.PolygonOptions;
import com.google.android.gms.maps.model.LatLng;

import it.lorravio.events.constants.C;
import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.obtazo.fragment.base.LorraVioMapFragment;
import it.open.androidlab.util.ListUtils;
import it.openreply.qmaplibrary.QMapFragment;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.packetloss.infobluexpo.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LorraVioExpoMapFragment extends LorraVioMapFragment
{

    // -- Constant(s) --

    public static String TAG = LorraVioExpoMapFragment.class.getSimpleName();
    /**
     * Sentinel entries kept in mDisabledPOITypesList next to real POI types; each one marks one
     * Expo layer as switched off.
     */
    private static final String EXPO_POI_DISABLED = "EXPO_POI_DISABLED";
    private static final String EXPO_AREAC_POLYGON_DISABLED = "EXPO_AREAC_POLYGON_DISABLED";
    private static final String EXPO_METRO_LINE_DISABLED = "EXPO_METRO_LINE_DISABLED";
    /**
     * Every metro polyline tag starts with this prefix; setExpoMetroLineEnabled uses it to find
     * them among all paths.
     */
    private static final String METRO_LINE_PREFIX = "metro_";

    // -- Member(s) --

    private Polygon mAreaCMapPolygon;

    /**
     * The polygon's z-index.
     */
    private float Z_INDEX_AREA_C = 990f;

    // -- LorraVio fragment creation

    public static LorraVioExpoMapFragment addTo(FragmentManager fm, int resId)
    {
        // The one-argument form enables large markers. commitAllowingStateLoss lets the replace go
        // through even after the activity has saved its state.
        LorraVioExpoMapFragment f = newInstance(true);
        fm.beginTransaction().replace(resId, f).commitAllowingStateLoss();
        return f;
    }

    public static LorraVioExpoMapFragment addTo(FragmentManager fm, int resId, boolean isLargeMarkerEnabled)
    {
        LorraVioExpoMapFragment f = newInstance(isLargeMarkerEnabled);
        fm.beginTransaction().replace(resId, f).commitAllowingStateLoss();
        return f;
    }

    public static LorraVioExpoMapFragment newInstance(boolean isLargeMarkerEnabled)
    {
        LorraVioExpoMapFragment f = new LorraVioExpoMapFragment();
        Bundle args = new Bundle();
        // The large-marker flag is passed as a fragment argument, so it is restored with the
        // fragment when it is recreated.
        args.putBoolean("bundle_is_large_marker_enabled", isLargeMarkerEnabled);
        f.setArguments(args);
        return f;
    }

    // -- Life Cycle --

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers a minimum zoom level for each marker type key. For example "bikestations" is
        // tied to 15 and "parking" to 11.
        setMarkersVisibilityByZoom(
                new QMapFragment.MarkerMinZoom("expo_citta", 14),
                new QMapFragment.MarkerMinZoom("mm_stations", 12),
                new QMapFragment.MarkerMinZoom("bikestations", 15),
                new QMapFragment.MarkerMinZoom("areac_points", 13),
                new QMapFragment.MarkerMinZoom("parking", 11),
                new QMapFragment.MarkerMinZoom("sea_parking", 11),
                new QMapFragment.MarkerMinZoom("outlets", 15),
                new QMapFragment.MarkerMinZoom("stations", 11),
                new QMapFragment.MarkerMinZoom("cameras", 11),
                new QMapFragment.MarkerMinZoom("autservice", 11));
    }

    // -- Public method(s) --

    public void setAreaCPolygon(List<AreaCPolygon> areaCPolygon)
    {
        // Only the first polygon and its first path are ever drawn. An empty list, or a first
        // polygon with no paths, leaves any current polygon untouched.
        if(ListUtils.isEmpty(areaCPolygon) || ListUtils.isEmpty(areaCPolygon.get(0).getPathList()))
            return;

        // Removing the previous polygon keeps at most one Area C polygon on the map across
        // repeated calls.
        if(mAreaCMapPolygon != null)
            mAreaCMapPolygon.remove();

        mAreaCMapPolygon = getExtendedMap().addPolygon(new PolygonOptions().add(
                areaCPolygon.get(0).getPathList().get(0).toArray(new LatLng[0]))
                .strokeWidth(2).strokeColor(getResources().getColor(R.color.area_c_stroke_color))
                .fillColor(getResources().getColor(R.color.area_c_fill_color)));
        // At 990 the polygon sits below the metro lines, which use z-index 1001 and up.
        mAreaCMapPolygon.setZIndex(Z_INDEX_AREA_C);
        // If the layer was switched off before the data arrived, the new polygon is created
        // hidden.
        mAreaCMapPolygon.setVisible(!mDisabledPOITypesList.contains(EXPO_AREAC_POLYGON_DISABLED));
    }

    public synchronized void setExpoMarkersEnabled(boolean isEnabled)
    {
        // The flag is recorded even when no markers exist yet, so isPOIEnabled applies it to
        // markers drawn later.
        if (isEnabled)
            mDisabledPOITypesList.remove(EXPO_POI_DISABLED);
        else
            mDisabledPOITypesList.add(EXPO_POI_DISABLED);

        updatePOIVisiiblity(null,isEnabled);

    }

    public void setAreaCPolygonEnabled(boolean areAllEnabled)
    {
        // The list entry is what setAreaCPolygon reads later; the direct setVisible below only
        // affects a polygon that already exists.
        if (areAllEnabled)
            mDisabledPOITypesList.remove(EXPO_AREAC_POLYGON_DISABLED);
        else
            mDisabledPOITypesList.add(EXPO_AREAC_POLYGON_DISABLED);

        if(mAreaCMapPolygon != null)
            mAreaCMapPolygon.setVisible(areAllEnabled);
    }

    public synchronized void setExpoMetroPaths(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> expoMetroMap)
    {
        // index counts map entries (one per action) and sets each action's z-index; j counts lines
        // within one action and sets the tag suffix.
        int index = 0;
        for(Map.Entry<ExpoMetroManager.ACTIONS, List<MetroLine>> expoMetroEntry : expoMetroMap.entrySet())
        {
            int j = 0;
            for(MetroLine expoMetro : expoMetroEntry.getValue())
            {
                // Tags are stable per action and line number, so removing by tag before adding
                // replaces a line drawn by an earlier call instead of duplicating it.
                String metroLineTag = getMetroLineTag(expoMetroEntry.getKey(),j);
                removePolyline(metroLineTag);
                // The first map entry draws at z-index 1001 and the second at 1002. The z-index
                // order therefore follows the map's iteration order.
                addPolyline(
                        expoMetro.getPath(),
                        metroLineTag,
                        getMetroPathColorResId(expoMetroEntry.getKey()),
                        0,
                        R.dimen.map_expo_metro_line_width,
                        0,
                        index + 1001);
                j += 1;
            }
            index += 1;
        }

        // Newly added lines are brought in line with the current metro switch, which may have been
        // turned off earlier.
        setExpoMetroLineEnabled(!mDisabledPOITypesList.contains(EXPO_METRO_LINE_DISABLED));
    }

    public synchronized void setExpoMetroLineEnabled(boolean isEnabled)
    {
        if (isEnabled)
            mDisabledPOITypesList.remove(EXPO_METRO_LINE_DISABLED);
        else
            mDisabledPOITypesList.add(EXPO_METRO_LINE_DISABLED);

        // The scan goes over every stored path and toggles only those whose tag has the metro
        // prefix. Other polylines keep their own visibility.
        Set<Map.Entry<String, LorraVioMapFragment.PathStructure>> pathObjectSet = mTag2PathStructureMap.entrySet();
        Iterator<Map.Entry<String, LorraVioMapFragment.PathStructure>> pathObjectSetIterator = pathObjectSet.iterator();

        while (pathObjectSetIterator.hasNext())
        {
            Map.Entry<String, LorraVioMapFragment.PathStructure> currentLine = pathObjectSetIterator.next();

            if (currentLine.getKey().startsWith(METRO_LINE_PREFIX))
                currentLine.getValue().setVisibility(isEnabled);
        }
    }

    private String getMetroLineTag(ExpoMetroManager.ACTIONS action, int counter){
        // For example, the second line (counter 1) of an action with id "x" gets the tag
        // "metro_x_1".
        return METRO_LINE_PREFIX + action.id + "_" + counter;
    }

    /**
     * Actions other than METRO_1, 2, 3 and 5 fall through and return 0.
     */
    private int getMetroPathColorResId(ExpoMetroManager.ACTIONS metroKey)
    {
        int result = 0;

        switch (metroKey)
        {
            case METRO_1:
            {
                result = R.color.path_color_metro_1;
                break;
            }
            case METRO_2:
            {
                result = R.color.path_color_metro_2;
                break;
            }
            case METRO_3:
            {
                result = R.color.path_color_metro_3;
                break;
            }
            case METRO_5:
            {
                result = R.color.path_color_metro_5;
                break;
            }
        }

        return result;
    }

    /**
     * Only METRO_1 to METRO_3 have a border colour here; every other action, METRO_5 included,
     * returns 0.
     */
    private int getMetroPathBorderColorResId(ExpoMetroManager.ACTIONS metroKey)
    {
        int result = 0;

        switch (metroKey)
        {
            case METRO_1:
            {
                result = R.color.path_border_color_metro_1;
                break;
            }
            case METRO_2:
            {
                result = R.color.path_border_color_metro_2;
                break;
            }
            case METRO_3:
            {
                result = R.color.path_border_color_metro_3;
                break;
            }
        }

        return result;

    }

    @Override
    protected synchronized boolean isPOIEnabled(POI poi, float zoom)
    {
        // A POI is shown when the base rules allow it and either Expo markers are on or its type
        // is not in C.ALL_EXPO_POI_TYPES. With Expo switched off, only non-Expo types still pass.
        return super.isPOIEnabled(poi, zoom) && (
                !mDisabledPOITypesList.contains(EXPO_POI_DISABLED) || !C.ALL_EXPO_POI_TYPES.contains(poi.getType()));
    }

}
