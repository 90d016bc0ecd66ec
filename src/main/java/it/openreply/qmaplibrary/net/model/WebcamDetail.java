/*
 * Plain Jackson bean for a webcam detail response: a response string and a list of image strings,
 * with unknown keys ignored.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WebcamDetail implements Serializable {

    private static final long serialVersionUID = 3866558936979776055L;

    private String response;

    /**
     * Stays null when the key is missing; no empty-list fallback is applied, unlike in WebcamList.
     */
    private List<String> images;

    public String getResponse() {
        return response;
    }

    public List<String> getImages() {
        return images;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

}
