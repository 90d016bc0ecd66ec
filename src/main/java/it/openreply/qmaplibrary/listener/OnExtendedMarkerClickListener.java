package it.openreply.qmaplibrary.listener;

import com.androidmapsextensions.Marker;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

public interface OnExtendedMarkerClickListener {

    /**
     * Parameter order alternates markers and POIs; pickPOI comes last, after nearbyMarker.
     */
    public boolean onExtendedMarkerClick(Marker pickMarker,
                                         POI nearbyPOI, Marker nearbyMarker, POI pickPOI);
}
