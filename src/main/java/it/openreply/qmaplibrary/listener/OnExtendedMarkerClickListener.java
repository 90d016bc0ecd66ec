package it.openreply.qmaplibrary.listener;

import com.androidmapsextensions.Marker;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

public interface OnExtendedMarkerClickListener {

    /**
     * Parameter order alternates markers and POIs; oldPOI comes last, after oldMarker.
     */
    public boolean onExtendedMarkerClick(Marker newMarker,
                                         POI newPOI, Marker oldMarker, POI oldPOI);
}
