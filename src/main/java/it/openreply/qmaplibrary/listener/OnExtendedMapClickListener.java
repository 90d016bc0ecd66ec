package it.openreply.qmaplibrary.listener;

import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

public interface OnExtendedMapClickListener {

    /**
     * Receives the clicked position together with selectedMarker and selectedPOI, in that order.
     */
    public void onExtendedMapClick(LatLng latLng, Marker selectedMarker, POI selectedPOI);
}
