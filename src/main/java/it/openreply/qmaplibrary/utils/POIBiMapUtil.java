/*
 * Marker-to-POI two-way map that can list the POIs whose marker belongs to a given cluster group,
 * reading the group from each marker's MarkerData.
 */
package it.openreply.qmaplibrary.utils;

import android.util.Log;

import com.androidmapsextensions.Marker;

import it.openreply.qmaplibrary.QMapFragment;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class POIBiMapUtil extends BiMapUtils<Marker, POI> {

    public synchronized List<POI> getPOIByClusterGroup(int clusterGroup) {
        List<POI> resultPOILIst = new LinkedList<>();
        // Iterates over a copy of the values rather than the live map, and the method is
        // synchronized on this instance.
        List<POI> valuesList = new LinkedList<>(getMap().values());
        Iterator<POI> iterator = valuesList.iterator();

        POI poi;
        try {
            while (iterator.hasNext()) {
                poi = iterator.next();
                // The original group, since the live one is -1 from zoom 16 up.
                if (((QMapFragment.MarkerData) getKey(poi).getData()).clusterGroupOriginal == clusterGroup) {
                    resultPOILIst.add(poi);
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is logged rather than rethrown, and the POIs matched
            // before it are returned.
            Log.e("clustering",e.getMessage()==null ? "minor problem of concurrency in getPOIByClusterGroup" : e.getMessage());
        }

        return resultPOILIst;
    }

}
