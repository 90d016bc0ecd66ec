/*
 * Builds a KeepAliveBean from a JSON tree. The optional top-level pathID, status and highway
 * fields are copied first. Each entry of the "items" array is then bound to a concrete POI
 * subclass chosen by its "type" text and collected, in array order, into the bean's POI list. A
 * single static ObjectMapper does all the binding. Binding failures for the highway or for any one
 * item are caught and logged, so the bean is still returned with whatever did parse.
 */
package it.openreply.qmaplibrary.parser;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.openreply.qmaplibrary.net.model.AlertBean;
import it.openreply.qmaplibrary.net.model.AutoveloxBean;
import it.openreply.qmaplibrary.net.model.EntryExitBean;
import it.openreply.qmaplibrary.net.model.EventBean;
import it.openreply.qmaplibrary.net.model.Highway;
import it.openreply.qmaplibrary.net.model.IntersectionBean;
import it.openreply.qmaplibrary.net.model.KeepAliveBean;
import it.openreply.qmaplibrary.net.model.ServiceAreaBean;
import it.openreply.qmaplibrary.net.model.ToolboothBean;
import it.openreply.qmaplibrary.net.model.TutorBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.parser.interfaces.CustomJSONParser;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public class KeepAliveJSONParser implements CustomJSONParser<KeepAliveBean> {

    /**
     * Log tag shared by every debug line this parser writes.
     */
    private static final String TAG = KeepAliveJSONParser.class.getSimpleName();
    /**
     * Static, so every instance and every parse call binds through this one mapper.
     */
    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @Override
    public KeepAliveBean parse(JsonNode jsonTree) {

        KeepAliveBean keepAliveBean = new KeepAliveBean();

        // Each top-level key is optional: when it is absent the bean keeps its default, and
        // textValue yields null if pathID is present but not a JSON string.
        if (jsonTree.has("pathID")) {
            keepAliveBean.setPathId(jsonTree.get("pathID").textValue());
        }
        if (jsonTree.has("status")) {
            // Jackson's intValue gives 0 when the status node is not numeric.
            keepAliveBean.setStatus(jsonTree.get("status").intValue());
        }
        if (jsonTree.has("highway")) {
            try {
                // The highway subtree is written back to text and read again as a Highway. If that
                // throws, only the message is logged and the highway stays unset.
                keepAliveBean.setHighway(OBJECT_MAPPER.readValue(jsonTree.get("highway").toString(), Highway.class));
            } catch (Exception e) {
                Utils.d(TAG, e.getMessage());
            }
        }

        List<POI> poiList = new LinkedList<>();
        // get returns null when the tree has no "items" key, which selects the branch below.
        JsonNode poiCompactList = jsonTree.get("items");

        if (poiCompactList == null) {
            // With no items the bean gets an empty list rather than null, and the size logs
            // further down are not written.
            keepAliveBean.setPoiList(new LinkedList<POI>());
        } else {

            // Each item node is bound whole to its bean; unlike the feature-based parsers, there
            // is no separate geometry object to read.
            for (JsonNode jsonPOICompact : poiCompactList) {

                String poiType = jsonPOICompact.get("type").textValue();
                POI poi = null;

                Utils.d(TAG, "poiType: " + poiType);

                // The try covers one item, so a binding error drops only that item and the loop
                // carries on with the next.
                try {
                    if ("alert".equals(poiType)) {
                        AlertBean alertBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, AlertBean.class);
                        if (alertBean != null) {
                            poi = alertBean;
                        }
                    } else if ("event".equals(poiType)) {
                        EventBean eventBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, EventBean.class);
                        if (eventBean != null) {
                            poi = eventBean;
                        }
                    } else if ("autovelox".equals(poiType) || "autovelox_fisso".equals(poiType)) {
                        Utils.d(TAG, "jsonPOICompact: " + jsonPOICompact);
                        AutoveloxBean autoveloxBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, AutoveloxBean.class);
                        Utils.d(TAG, "poi autovelox: " + autoveloxBean);
                        if (autoveloxBean != null) {
                            poi = autoveloxBean;
                        }
                    } else if ("tutor".equals(poiType)) {
                        TutorBean tutorBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, TutorBean.class);
                        if (tutorBean != null) {
                            poi = tutorBean;
                        }
                    } else if ("tollbooth".equals(poiType)) {
                        ToolboothBean toolboothBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, ToolboothBean.class);
                        if (toolboothBean != null) {
                            poi = toolboothBean;
                        }
                    } else if ("service_area".equals(poiType)) {
                        ServiceAreaBean serviceAreaBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, ServiceAreaBean.class);
                        if (serviceAreaBean != null) {
                            poi = serviceAreaBean;
                        }
                    } else if ("intersection".equals(poiType)) {
                        IntersectionBean intersectionBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, IntersectionBean.class);
                        if (intersectionBean != null) {
                            poi = intersectionBean;
                        }
                    } else if ("entry_exit".equals(poiType)) {
                        EntryExitBean entryExitBean = OBJECT_MAPPER.treeToValue(jsonPOICompact, EntryExitBean.class);
                        if (entryExitBean != null) {
                            poi = entryExitBean;
                        }
                    }

                    // poi stays null for any type not listed above, so such items are silently
                    // left out of the list.
                    if (poi != null) {
                        poiList.add(poi);
                    }
                } catch (Exception e) {
                    Utils.d(TAG, e.getMessage());
                }
            }
            keepAliveBean.setPoiList(poiList);

            Utils.d(TAG, "KA - poiList size: " + (keepAliveBean.getPoiList() != null ? keepAliveBean.getPoiList().size() : 0));
            // Logs the highway's speed list size, or 0 when no highway was parsed.
            Utils.d(TAG, "KA - highway speed size: " + (keepAliveBean.getHighway() != null ? keepAliveBean.getHighway().getSpeedList().size() : 0));
        }
        return keepAliveBean;
    }
}
