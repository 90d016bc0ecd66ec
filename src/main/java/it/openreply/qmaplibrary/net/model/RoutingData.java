/*
 * Holds a routing response read from JSON: the main route's encoded geometry, instructions, names,
 * summary and via points, plus lists describing alternative routes. It adds these to whatever
 * RouteResponse carries. decodeRouteGeomery and decodeAlternativesRouteGeometry turn the stored
 * geometry strings into LatLng lists through Utils.decodePolyLine. hasAlternative reports whether
 * alternative geometries were supplied, which decodeAlternativesRouteGeometry depends on.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ignoreUnknown lets the response carry keys that have no field here. The underscore property
 * names come from the setter names, so renaming a setter changes the JSON key it reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoutingData extends RouteResponse implements Serializable {
    /**
     * Fixed so that Java-serialized instances stay readable while the fields remain compatible;
     * changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 6989732924688520792L;
    private String route_geometry;
    private String type;
    private int[] alternative_indices;
    private ArrayList<ArrayList<String>> alternative_names;
    private RouteSummary summary;
    private ArrayList<String> alternative_geometries;
    private ArrayList<ArrayList<Instruction>> alternative_instructions;
    private ArrayList<RouteSummary> alternative_summaries;
    private ArrayList<Instruction> route_instruction;
    private ArrayList<LatLng> via_point;
    private int[] via_indices;
    private ArrayList<String> route_name;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int[] getAlternative_indices() {
        return alternative_indices;
    }

    public void setAlternative_indices(int[] alternative_indices) {
        this.alternative_indices = alternative_indices;
    }

    public ArrayList<ArrayList<String>> getAlternative_names() {
        return alternative_names;
    }

    public void setAlternative_names(ArrayList<ArrayList<String>> alternative_names) {
        this.alternative_names = alternative_names;
    }

    public RouteSummary getSummary() {
        return summary;
    }

    public void setSummary(RouteSummary summary) {
        this.summary = summary;
    }

    public ArrayList<String> getAlternative_geometries() {
        return alternative_geometries;
    }

    public void setAlternative_geometries(ArrayList<String> alternative_geometries) {
        this.alternative_geometries = alternative_geometries;
    }

    public ArrayList<ArrayList<Instruction>> getAlternative_instructions() {
        return alternative_instructions;
    }

    public void setAlternative_instructions(ArrayList<ArrayList<Instruction>> alternative_instructions) {
        this.alternative_instructions = alternative_instructions;
    }

    public ArrayList<RouteSummary> getAlternative_summaries() {
        return alternative_summaries;
    }

    public void setAlternative_summaries(ArrayList<RouteSummary> alternative_summaries) {
        this.alternative_summaries = alternative_summaries;
    }

    public String getRoute_geometry() {
        return route_geometry;
    }

    public void setRoute_geometry(String route_geometry) {
        this.route_geometry = route_geometry;
    }

    public ArrayList<Instruction> getRoute_instruction() {
        return route_instruction;
    }

    public void setRoute_instruction(ArrayList<Instruction> route_instruction) {
        this.route_instruction = route_instruction;
    }

    public ArrayList<LatLng> getVia_point() {
        return via_point;
    }

    public void setVia_point(ArrayList<LatLng> via_point) {
        this.via_point = via_point;
    }

    public int[] getVia_indices() {
        return via_indices;
    }

    public void setVia_indices(int[] via_indices) {
        this.via_indices = via_indices;
    }

    public ArrayList<String> getRoute_name() {
        return route_name;
    }

    public void setRoute_name(ArrayList<String> route_name) {
        this.route_name = route_name;
    }

    /**
     * Decodes again on every call with nothing cached, so callers that draw the route repeatedly
     * should keep the returned list.
     */
    public ArrayList<LatLng> decodeRouteGeomery() {

        return Utils.decodePolyLine(route_geometry);
    }

    /**
     * Returns one decoded list per alternative, in the same order as alternative_geometries, and
     * an empty result for an empty list. alternative_geometries must not be null, so call
     * hasAlternative first.
     */
    public ArrayList<ArrayList<LatLng>> decodeAlternativesRouteGeometry() {
        ArrayList<ArrayList<LatLng>> decoded = new ArrayList<ArrayList<LatLng>>();
        for (int i = 0; i < alternative_geometries.size(); i++) {
            decoded.add(Utils.decodePolyLine(alternative_geometries.get(i)));
        }

        return decoded;
    }

    /**
     * True as soon as the alternatives key was set, even to an empty list. It does not check
     * alternative_instructions, alternative_summaries or alternative_names.
     */
    public boolean hasAlternative() {
        if (alternative_geometries == null)
            return false;
        else
            return true;
    }

}
