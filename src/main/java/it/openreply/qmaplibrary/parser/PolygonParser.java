/*
 * Parser for polygon features: it converts the geometry's coordinates, an array of rings each
 * holding [longitude, latitude] pairs, into a list of LatLng paths stored through setPathList. The
 * ObjectMapper hook is left empty.
 */
package it.openreply.qmaplibrary.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.model.abstracts.Polygon;
import it.openreply.qmaplibrary.parser.abstracts.QMapJSONParser;

import java.util.LinkedList;
import java.util.List;

public class PolygonParser<T extends Polygon> extends QMapJSONParser<T> {

    public PolygonParser(Class<T> clazz) {
        super(clazz);
    }

    @Override
    protected void customizeObjectMapper(ObjectMapper om) {
        // Currently no customization needed
    }

    @Override
    protected void customizeItemParsing(T item, JsonNode jsonFeature) {

        JsonNode jsonCooList = jsonFeature.get("geometry").get("coordinates");

        // When the geometry has no coordinates key, the item's path list is left unchanged.
        if (jsonCooList != null) {
            List<List<LatLng>> pathMultipleList = new LinkedList<>();

            for (JsonNode jsonPath : jsonCooList) {
                // Empty rings are skipped, so the result can hold fewer paths than there are
                // rings; [[], [[1,2],[3,4]]] yields a single path.
                if (jsonPath != null && jsonPath.size() != 0) {
                    List<LatLng> pathList = new LinkedList<>();
                    for (JsonNode jsonCoo : jsonPath) {
                        // Each [lon, lat] pair is swapped into LatLng(lat, lon).
                        pathList.add(new LatLng(jsonCoo.get(1).doubleValue(), jsonCoo.get(0).doubleValue()));
                    }
                    pathMultipleList.add(pathList);
                }
            }

            item.setPathList(pathMultipleList);
        }
    }
}
