/*
 * POI subtype for entry and exit points, whose title is the inherited description and whose
 * subtitle is empty.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EntryExitBean extends POI {

    private static final long serialVersionUID = -388929367939094959L;

    @Override
    public String getTitle() {
        return getDescription();
    }

    @Override
    public String getSubTitle() {
        // Returns "" rather than null, so callers can concatenate it without a check.
        return "";
    }

}
