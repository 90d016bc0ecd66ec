/*
 * Holds the status code, status message and path id of a routing answer; Jackson fills them
 * through the setters and drops every other key.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Status part shared by the routing service's answers. Fields keep the snake_case names of the
 * JSON response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteResponse implements Serializable {

    private static final long serialVersionUID = -2384736491625037614L;

    /**
     * A primitive int, so an answer without a status key reads as 0.
     */
    private int status;
    private String status_message;
    /**
     * Null when the answer carries no path id.
     */
    private String path_id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_message() {
        return status_message;
    }

    public void setStatus_message(String status_message) {
        this.status_message = status_message;
    }

    public String getPath_id() {
        return path_id;
    }

    public void setPath_id(String path_id) {
        this.path_id = path_id;
    }
}
