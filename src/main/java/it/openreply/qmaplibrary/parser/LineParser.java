/*
 * Parser for line features: it adds no ObjectMapper setup to QMapJSONParser and turns the
 * geometry's coordinates array of [longitude, latitude] pairs into an ordered LatLng path on the
 * item.
 */
package it.openreply.qmaplibrary.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.model.abstracts.Line;
import it.openreply.qmaplibrary.parser.abstracts.QMapJSONParser;

import java.util.LinkedList;
import java.util.List;

public class LineParser<T extends Line> extends QMapJSONParser<T> {

    public LineParser(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void customizeObjectMapper(ObjectMapper om) {
        // Currently no customization needed
    }

    @Override
    protected void customizeItemParsing(T item, JsonNode jsonFeature) {

        JsonNode jsonCooList = jsonFeature.get("geometry").get("coordinates");

        // When the geometry has no coordinates key, the item's path is left as it was.
        if (jsonCooList != null) {
            List<LatLng> pathList = new LinkedList<>();
            for (JsonNode jsonCoo : jsonCooList) {
                // Index 1 is latitude and index 0 is longitude, so [7.68, 45.07] becomes
                // LatLng(45.07, 7.68).
                pathList.add(new LatLng(jsonCoo.get(1).doubleValue(), jsonCoo.get(0).doubleValue()));
            }
            item.setPath(pathList);
        }
    }
}
