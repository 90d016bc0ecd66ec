/*
 * Jackson fills name from the feed, and the parser attaches the raw JSON afterwards through
 * _setJson. Both identity methods derive from the base id: for base id "42", getComplexId gives
 * "expo_citta42" and getPOITypeId gives "42".
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

/**
 * An event in the city (type expo_citta). Besides the name, it keeps the raw properties JSON,
 * which the detail page reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventExpoPoi extends POI {

    /**
     * Not bound by Jackson: it is filled only through _setJson by the parser.
     */
    private String _json;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String _getJson() {
        return _json;
    }

    public void _setJson(String json) {
        this._json = json;
    }

    @Override
    public String getComplexId() {
        // Prefix plus base id; the prefix matches the literal returned by getType.
        return "expo_citta" + super.getId();
    }

    @Override
    public String getPOITypeId() {
        // Per-type id is the raw base id, without the prefix.
        return super.getId();
    }

    @Override
    public String getType() {
        return "expo_citta";
    }

    @Override
    public String getTitle() {
        // The title shown for the POI is its name, which stays null when the feed has none.
        return getName();
    }

    @Override
    public String getSubTitle() {
        // Always empty: these events carry no subtitle.
        return "";
    }
}
