/*
 * A POI whose title is always "Casello" and whose subtitle is the description. Its identity is
 * built from type and coordinates.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ToolboothBean extends POI {

    private static final long serialVersionUID = 954409262304909583L;

    /**
     * The parts are joined with no separator: type "T", lat 45.1 and lon 7.6 give "T45.17.6". Two
     * entries with the same type and coordinates therefore compare equal.
     */
    @Override
    public String getComplexId() {
        return getType() + getLat() + getLon();
    }

    @Override
    public String getTitle() {
        return "Casello";
    }

    @Override
    public String getSubTitle() {
        return getDescription();
    }
}
