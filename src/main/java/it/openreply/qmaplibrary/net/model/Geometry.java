/*
 * Point geometry bean read by Jackson: a type string and a list of coordinate numbers, with
 * unknown keys skipped.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * GeoJSON point geometry: coordinates are [lon, lat].
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Geometry implements Serializable {

    private static final long serialVersionUID = 4417542337019012870L;

    private String type;

    /**
     * Longitude comes first: for [7.68, 45.07], get(0) is the longitude 7.68 and get(1) the
     * latitude 45.07. Null when the key is absent.
     */
    private List<Double> coordinates;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Double> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }
}
