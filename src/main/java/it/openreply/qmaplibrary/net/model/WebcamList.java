/*
 * Jackson bean for a webcam list response, holding a response string and the telecamere list. Its
 * getters shield callers from a missing list and expose the webcams as plain POI entries.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WebcamList implements Serializable {

    private static final long serialVersionUID = -3968736928106978873L;

    private String response;

    private List<Webcam> telecamere;

    public String getResponse() {
        return response;
    }

    public List<Webcam> getTelecamere() {
        // A null list yields a new empty list on each call, and that list is not stored, so adding
        // to it does not change the bean.
        return telecamere == null ? new ArrayList<Webcam>(0) : telecamere;
    }

    public List<POI> getTelecamerePOI() {
        // Builds a fresh copy typed as a POI list, because a List<Webcam> cannot be returned as a
        // List<POI> directly.
        ArrayList<POI> poiList = new ArrayList<POI>();
        poiList.addAll(getTelecamere());
        return poiList;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setTelecamere(List<Webcam> telecamere) {
        this.telecamere = telecamere;
    }

}
