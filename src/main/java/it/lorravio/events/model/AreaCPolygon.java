package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.Polygon;

/**
 * The Area C polygon. PolygonParser fills its paths from the feature's geometry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaCPolygon extends Polygon {
}
