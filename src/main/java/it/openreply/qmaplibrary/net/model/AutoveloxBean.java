/*
 * POI subtype for speed-camera points that carry a speed limit. Its title is the inherited
 * description and its subtitle states the limit in km/h.
 */
package it.openreply.qmaplibrary.net.model;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoveloxBean extends POI {

    private static final long serialVersionUID = -7387676167980429586L;

    private int speedLimit;

    
    /**
     * The type id is fixed at null here: reads return null and writes are discarded, so any id in
     * the JSON or set by code is lost.
     */
    @Override
    @Deprecated
    public String getPOITypeId() {
        return null;
    }

    @Override
    @Deprecated
    public void setPOITypeId(String pOITypeId) {

    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    @Override
    public String getTitle() {
        // The title is the inherited description, returned as stored with no HTML decoding.
        return getDescription();
    }

    @Override
    public String getSubTitle() {
        // Html.fromHtml turns "&agrave;" into the accented letter. speedLimit is 0 when the JSON
        // omits it.
        return Html.fromHtml("Velocit&agrave;  massima " + getSpeedLimit() + " km/h").toString();
    }
}
