/*
 * Turns a GeoJSON-style feature collection into a flat list of POIs. For each element of
 * "features", the "type" inside "properties" picks the bean class, and the properties object is
 * bound to it. The feature's geometry is then attached, either as a whole Geometry object (alerts,
 * events) or as separate latitude and longitude values (service areas, speed cameras, tutors).
 * Each feature is handled in its own try block, and per-type counters feed one summary log line at
 * the end.
 */
package it.openreply.qmaplibrary.parser;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.openreply.qmaplibrary.net.model.AlertBean;
import it.openreply.qmaplibrary.net.model.AutoveloxBean;
import it.openreply.qmaplibrary.net.model.EventBean;
import it.openreply.qmaplibrary.net.model.Geometry;
import it.openreply.qmaplibrary.net.model.ServiceAreaBean;
import it.openreply.qmaplibrary.net.model.TutorBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.parser.interfaces.CustomJSONParser;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public class MixedPOIParser implements CustomJSONParser<List<POI>> {

    /**
     * Static mapper shared by every instance and every call.
     */
    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @Override
    public List<POI> parse(JsonNode jsonTree) {

        Utils.d("POIJSONParser", "parse() method invoked");

        List<POI> poiList = new LinkedList<>();

        POI poi;

        JsonNode jsonProperties;

        // Counts of POIs built per type; they are used only in the closing summary log.
        int alertRetrieved = 0;
        int eventRetrieved = 0;
        int autoveloxRetrieved = 0;
        int tutorRetrieved = 0;
        int serviceAreaRetrieved = 0;

        JsonNode featureList = jsonTree.get("features");

        String poiType;

        for (JsonNode jsonFeature : featureList) {
            poi = null;

            // path returns a missing node instead of null. A feature without properties therefore
            // gets a null type, matches no branch and is skipped.
            jsonProperties = jsonFeature.path("properties");
            poiType = jsonProperties.path("type").textValue();

            try {
                if ("alert".equals(poiType)) {
                    AlertBean alertBean = OBJECT_MAPPER.treeToValue(jsonProperties, AlertBean.class);
                    if (alertBean != null) {
                        // Alerts and events keep their geometry as a bound Geometry object rather
                        // than as flattened coordinates.
                        alertBean.setGeometry(OBJECT_MAPPER.treeToValue(jsonFeature.get("geometry"), Geometry.class));
                        poi = alertBean;
                        alertRetrieved++;
                    }
                } else if ("event".equals(poiType)) {
                    EventBean eventBean = OBJECT_MAPPER.treeToValue(jsonProperties, EventBean.class);
                    if (eventBean != null) {
                        eventBean.setGeometry(OBJECT_MAPPER.treeToValue(jsonFeature.get("geometry"), Geometry.class));
                        poi = eventBean;
                        eventRetrieved++;
                    }
                } else if ("service_area".equals(poiType)) {
                    ServiceAreaBean serviceAreaBean = OBJECT_MAPPER.treeToValue(jsonProperties, ServiceAreaBean.class);
                    if (serviceAreaBean != null) {
                        Geometry geometry = OBJECT_MAPPER.treeToValue(jsonFeature.get("geometry"), Geometry.class);
                        // Coordinates are in [longitude, latitude] order, so [7.68, 45.07] gives
                        // lat 45.07 and lon 7.68.
                        serviceAreaBean.setLat(geometry.getCoordinates().get(1));
                        serviceAreaBean.setLon(geometry.getCoordinates().get(0));
                        poi = serviceAreaBean;
                        serviceAreaRetrieved++;
                    }
                } else if ("autovelox".equals(poiType) || "autovelox_fisso".equals(poiType)) {
                    AutoveloxBean autoveloxBean = OBJECT_MAPPER.treeToValue(jsonProperties, AutoveloxBean.class);
                    double lon = jsonFeature.get("geometry").get("coordinates").get(0).doubleValue();
                    double lat = jsonFeature.get("geometry").get("coordinates").get(1).doubleValue();
                    autoveloxBean.setLat(lat);
                    autoveloxBean.setLon(lon);
                    if (autoveloxBean != null) {
                        poi = autoveloxBean;
                        autoveloxRetrieved++;
                    }
                } else if ("tutor".equals(poiType)) {
                    TutorBean tutorBean = OBJECT_MAPPER.treeToValue(jsonProperties, TutorBean.class);
                    double lon = jsonFeature.get("geometry").get("coordinates").get(0).doubleValue();
                    double lat = jsonFeature.get("geometry").get("coordinates").get(1).doubleValue();
                    tutorBean.setLat(lat);
                    tutorBean.setLon(lon);
                    if (tutorBean != null) {
                        poi = tutorBean;
                        tutorRetrieved++;
                    }
                }

                // Types not listed above leave poi null and are not added.
                if (poi != null) {
                    poiList.add(poi);
                }
            } catch (Exception e) {
                // String.valueOf turns a null exception message into the text "null"; after
                // logging, the loop moves on to the next feature.
                Log.d("POIJSONParser", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        }

        Utils.d("POITask", poiList.toString());
        Utils.d("POITask", "alert: " + alertRetrieved + " event: " + eventRetrieved + " autovelox: " +
                autoveloxRetrieved + " tutor: " + tutorRetrieved + " service area: " + serviceAreaRetrieved);

        return poiList;
    }
}
