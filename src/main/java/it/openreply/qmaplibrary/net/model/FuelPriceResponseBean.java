/*
 * Jackson-bound response made of a "response" string and an "ads" list of ServiceAreaFuel entries.
 * Each field has a plain setter and a with-method that returns this, so calls can be chained.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({ "response", "ads" })
public class FuelPriceResponseBean {

    @JsonProperty("response")
    private String response;
    @JsonProperty("ads")
    private List<ServiceAreaFuel> ads = new ArrayList<ServiceAreaFuel>();

    /**
     * 
     * @return The response
     */
    @JsonProperty("response")
    public String getResponse() {
        return response;
    }

    /**
     * 
     * @param response
     *            The response
     */
    @JsonProperty("response")
    public void setResponse(String response) {
        this.response = response;
    }

    // Sets the field and returns this, so that for example new
    // FuelPriceResponseBean().withResponse(r).withAds(list) builds the object in one expression.
    public FuelPriceResponseBean withResponse(String response) {
        this.response = response;
        return this;
    }

    /**
     * 
     * @return The ads
     */
    @JsonProperty("ads")
    public List<ServiceAreaFuel> getAds() {
        return ads;
    }

    /**
     * 
     * @param ads
     *            The ads
     */
    @JsonProperty("ads")
    public void setAds(List<ServiceAreaFuel> ads) {
        // The given list is stored as it is, so later changes by the caller show up here.
        this.ads = ads;
    }

    // Same as setAds but returns this, so it can be chained.
    public FuelPriceResponseBean withAds(List<ServiceAreaFuel> ads) {
        this.ads = ads;
        return this;
    }

}
