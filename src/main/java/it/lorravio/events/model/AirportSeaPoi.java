/*
 * Point-of-interest record filled by Jackson from the keys label, airport and url_request, with
 * unknown keys skipped. Identity comes from the airport field under the type tag "airport", and
 * the label is the title.
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AirportSeaPoi extends POI {
    private String label;
    private String airport;
    @JsonProperty(value = "url_request")
    private String urlRequest;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getUrlRequest() {
        return urlRequest;
    }

    public void setUrlRequest(String urlRequest) {
        this.urlRequest = urlRequest;
    }

    /**
     * Built from airport, not the inherited id: airport "A1" gives "airportA1", and a null airport
     * gives "airportnull".
     */
    @Override
    public String getComplexId() {
        return "airport" + getAirport();
    }

    @Override
    public String getType() {
        return "airport";
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    /**
     * Empty string rather than null.
     */
    @Override
    public String getSubTitle() {
        return "";
    }
}
