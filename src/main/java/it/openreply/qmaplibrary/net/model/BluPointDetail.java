/*
 * Serializable wrapper that Jackson fills from a JSON object holding a single "puntoBlu" entry. It
 * exposes that one object through a getter and a setter.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BluPointDetail implements Serializable {

    private static final long serialVersionUID = 8438249230756063580L;
    /**
     * Stays null when the JSON has no "puntoBlu" key.
     */
    @JsonProperty("puntoBlu")
    private PuntoBlu puntoBlu;

    /**
     *
     * @return The puntoBlu
     */
    @JsonProperty("puntoBlu")
    public PuntoBlu getPuntoBlu() {
        return puntoBlu;
    }

    /**
     *
     * @param puntoBlu The puntoBlu
     */
    @JsonProperty("puntoBlu")
    public void setPuntoBlu(PuntoBlu puntoBlu) {
        this.puntoBlu = puntoBlu;
    }

    @Override
    public String toString() {
        // Relies on PuntoBlu.toString for the nested text and prints "null" when the field is
        // unset.
        return "BluPointDetail [puntoBlu=" + puntoBlu + "]";
    }
}
