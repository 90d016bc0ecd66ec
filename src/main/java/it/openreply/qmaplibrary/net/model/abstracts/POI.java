/*
 * Abstract base for map points of interest read from JSON: coordinates, type, ids, description and
 * road-location fields, with subclasses supplying the title and subtitle. Identity rests on
 * getComplexId, since equals and hashCode compare only that value; a subclass that overrides it
 * changes how POIs match in sets and maps. The default id is built once from type and id and then
 * cached. getDescription returns the description with HTML removed and never returns null.
 */
package it.openreply.qmaplibrary.net.model.abstracts;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.Geometry;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public abstract class POI implements Serializable {

    private static final long serialVersionUID = 2579394026495781606L;

    /**
     * The explicit name keeps the JSON key isOnPath; with only the isOnPath()/setOnPath accessors,
     * Jackson would name the property onPath.
     */
    @JsonProperty("isOnPath")
    private boolean isOnPath;

    /**
     * Cache for getComplexId: it is filled on the first call and never reset by setType or setId.
     */
    private String _complexId;

    private String id;

    private String type;

    private double lat;

    private double lon;

    @JsonProperty("poi_type_id")
    private String poiTypeId;

    private String description;


    @JsonProperty("road_lcd")
    private String roadLcd;

    @JsonProperty("tmc_pos")
    private String tmcPos;

    private String direction;

    public POI() {
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Only the complex id feeds the hash, which keeps it consistent with equals; a null id
        // hashes to 31.
        int result = 1;
        result = prime * result
                + ((getComplexId() == null) ? 0 : getComplexId().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        POI other = (POI) obj;
        // Two POIs are equal when their complex ids are equal or both null, whatever their
        // coordinates or other fields.
        if (getComplexId() == null) {
            if (other.getComplexId() != null)
                return false;
        } else if (!getComplexId().equals(other.getComplexId()))
            return false;
        return true;
    }

    /**
     * Genera un id basato su {@link #type _type} e {@link #id _id}.<br />
     * Questo id viene usato per determinare l'univocità di un {@link POI}.
     */
    public String getComplexId() {
        // Computed lazily and cached, so set type and id before the first call. That includes
        // indirect calls through hashCode, equals or toString; otherwise the stored value keeps
        // the old parts. With both unset the result is "null_null".
        if (_complexId == null) {
            _complexId = type + "_" + id;
        }
        return _complexId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setOnPath(boolean isOnPath) {
        this.isOnPath = isOnPath;
    }

    public boolean isOnPath() {
        return isOnPath;
    }

    public String getPOITypeId() {
        return poiTypeId;
    }

    public void setPOITypeId(String poiTypeId) {
        this.poiTypeId = poiTypeId;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * @return Ritorna il valore del campo description senza tag html
     */
    public String getDescription() {
        // defaultString turns null into "" so fromHtml never receives null. Tags are dropped and
        // entities decoded: "<b>A1</b> &amp; A4" becomes "A1 & A4".
        return Html.fromHtml(StringUtils.defaultString(description)).toString();
    }

    public abstract String getTitle();

    public abstract String getSubTitle();

    public String getRoadLcd() {
        return roadLcd;
    }

    public void setRoadLcd(String roadLcd) {
        this.roadLcd = roadLcd;
    }

    public String getTmcPos() {
        return tmcPos;
    }

    public void setTmcPos(String tmcPos) {
        this.tmcPos = tmcPos;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setGeometry(Geometry geometry) {
        // The coordinate list puts longitude first: [7.6, 45.1] sets lon 7.6 and lat 45.1. The
        // geometry must not be null and its list needs at least two entries.
        setLat(geometry.getCoordinates().get(1));
        setLon(geometry.getCoordinates().get(0));
    }

    @Override
    public String toString() {
        // Calling getComplexId here also fills its cache, so printing a POI before type and id are
        // set fixes the cached complex id.
        return "POI{" +
                "complexId='" + getComplexId() + '\'' +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", isOnPath=" + isOnPath +
                ", lat=" + lat +
                ", lon=" + lon +
                ", poiTypeId='" + poiTypeId + '\'' +
                ", description='" + description + '\'' +
                ", direction='" + direction + '\'' +
                ", roadLcd='" + roadLcd + '\'' +
                ", tmcPos='" + tmcPos + '\'' +
                '}';
    }
}
