/*
 * Point-of-interest record read from JSON: label becomes the title, url_request and dir are held
 * as plain strings, and unknown keys are skipped. Identity comes from the inherited id, which
 * feeds both the prefixed complex id and the unprefixed POI type id.
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AutostradalePoi extends POI {
    private String label;
    @JsonProperty(value = "url_request")
    private String urlRequest;
    /**
     * Stored only; none of the overrides read it.
     */
    private String dir;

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

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * Id "5" gives complex id "autservice5", while getPOITypeId returns "5" alone.
     */
    @Override
    public String getComplexId() {
        return "autservice" + super.getId();
    }

    @Override
    public String getPOITypeId() {
        return super.getId();
    }

    @Override
    public String getType() {
        return "autservice";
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
