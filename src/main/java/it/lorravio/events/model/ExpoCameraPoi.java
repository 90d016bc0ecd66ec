/*
 * Point-of-interest record read from JSON: label becomes the title, while url_request, location
 * and legenda are held as strings, and unknown keys are skipped. Identity is built from location
 * rather than the inherited id, under the type tag "cameras".
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExpoCameraPoi extends POI {
    private String label;
    @JsonProperty(value = "url_request")
    private String urlRequest;
    private String location;
    /**
     * Stored only; no override reads it.
     */
    private String legenda;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUrlRequest() {
        return urlRequest;
    }

    public void setUrlRequest(String urlRequest) {
        this.urlRequest = urlRequest;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLegenda() {
        return legenda;
    }

    public void setLegenda(String legenda) {
        this.legenda = legenda;
    }

    /**
     * Location "L1" gives "camerasL1"; two records with the same location share this id, and a
     * null location gives "camerasnull".
     */
    @Override
    public String getComplexId() {
        return "cameras" + getLocation();
    }

    @Override
    public String getType() {
        return "cameras";
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    @Override
    public String getSubTitle() {
        return "";
    }
}
