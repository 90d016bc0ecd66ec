package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed property order makes serialized output list "response" before "puntiBlu". Unknown keys
 * are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "response", "puntiBlu" })
public class BluPointList {

    /** The response. */
    @JsonProperty("response")
    private String response;

    /** The punti blu. */
    @JsonProperty("puntiBlu")
    private List<PuntoBlu> puntiBlu = new ArrayList<PuntoBlu>();

    /**
     * Gets the response.
     *
     * @return The response.
     */
    @JsonProperty("response")
    public String getResponse() {
        return response;
    }

    /**
     * Sets the response.
     *
     * @param response
     *            The response.
     */
    @JsonProperty("response")
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Gets the punti blu.
     *
     * @return The puntiBlu.
     */
    @JsonProperty("puntiBlu")
    public List<PuntoBlu> getPuntiBlu() {
        return puntiBlu;
    }

    /**
     * Sets the punti blu.
     *
     * @param puntiBlu
     *            The puntiBlu.
     */
    @JsonProperty("puntiBlu")
    public void setPuntiBlu(List<PuntoBlu> puntiBlu) {
        // This stores the caller's list reference as is, so later changes to that list show here.
        this.puntiBlu = puntiBlu;
    }

}
