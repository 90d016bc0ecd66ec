/*
 * Parser for point POIs: on top of QMapJSONParser, it only copies the geometry coordinates, in
 * [longitude, latitude] order, into the item's lat and lon.
 */
package it.openreply.qmaplibrary.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.parser.abstracts.QMapJSONParser;

public class POIParser<T extends POI> extends QMapJSONParser<T> {

    public POIParser(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void customizeObjectMapper(ObjectMapper om) {
        // Currently no setup needed
    }

    @Override
    protected void customizeItemParsing(T item, JsonNode jsonFeature) {
        // Index 1 is latitude and index 0 is longitude, so [7.68, 45.07] sets lat 45.07 and lon
        // 7.68.
        item.setLat(jsonFeature.get("geometry").get("coordinates").get(1).doubleValue());
        item.setLon(jsonFeature.get("geometry").get("coordinates").get(0).doubleValue());
    }
}
