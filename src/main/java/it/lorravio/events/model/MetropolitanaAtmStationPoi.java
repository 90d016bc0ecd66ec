/*
 * Point-of-interest record read from JSON with upper-case keys: FERMATA becomes the title, N_ARCHI
 * is held as text, and ID is routed into the inherited id by the annotated setId override. That
 * id, prefixed with "mm_stations", forms the complex id.
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MetropolitanaAtmStationPoi extends POI {

    @JsonProperty(value = "FERMATA")
    private String fermata;
    /**
     * Kept as a String, so the value is not parsed as a number.
     */
    @JsonProperty(value = "N_ARCHI")
    private String numeroArchi;


    public String getFermata() {
        return fermata;
    }

    public void setFermata(String fermata) {
        this.fermata = fermata;
    }

    public String getNumeroArchi() {
        return numeroArchi;
    }

    public void setNumeroArchi(String numeroArchi) {
        this.numeroArchi = numeroArchi;
    }

    /**
     * Binds the JSON key ID to the inherited id, which getComplexId reads.
     */
    @JsonProperty(value = "ID")
    @Override
    public void setId(String id) {
        super.setId(id);
    }

    /**
     * ID "12" gives "mm_stations12".
     */
    @Override
    public String getComplexId() {
        return "mm_stations" + super.getId();
    }

    @Override
    public String getType() {
        return "mm_stations";
    }

    @Override
    public String getTitle() {
        return getFermata();
    }

    @Override
    public String getSubTitle() {
        return "";
    }
}
