/*
 * Jackson-bound model of a traffic event that adds road number, point name, road and direction
 * names, a short description and an event type group to POI. Road name, direction name, short
 * description and description are HTML-decoded on every read, with null turned into "" first. The
 * title is the short description, and the subtitle joins road number, road name and direction. The
 * event type id is stored in the inherited POI type id as it is given.
 */
package it.openreply.qmaplibrary.net.model;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventBean extends POI {
    
    private static final long serialVersionUID = -8572411877982326799L;

    @JsonProperty("roadnumber")
    private String roadNumber;
    
    @JsonProperty("pointname")
    private String pointName;
    
    @JsonProperty("road_direction_name")
    private String roadDirectionName;

    @JsonProperty("roadname")
    private String roadName;

    @JsonProperty("short_description")
    private String shortDescription;

    /**
     * With no annotation, this is bound to the JSON key "eventTypeGroup" through its getter and
     * setter.
     */
    private String eventTypeGroup;

    public EventBean() {
    }

    public String getRoadName() {
        return Html.fromHtml(StringUtils.defaultString(roadName)).toString();
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadNumber() {
        return roadNumber;
    }

    public void setRoadNumber(String roadNumber) {
        this.roadNumber = roadNumber;
    }

    public String getRoadDirectionName() {
        return Html.fromHtml(StringUtils.defaultString(roadDirectionName)).toString();
    }

    public void setRoadDirectionName(String roadDirectionName) {
        this.roadDirectionName = roadDirectionName;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getEventTypeGroup() {
        return eventTypeGroup;
    }

    public void setEventTypeGroup(String eventTypeGroup) {
        this.eventTypeGroup = eventTypeGroup;
    }

    public String getShortDescription() {
        // Never null: a missing short description reads as "".
        return Html.fromHtml(StringUtils.defaultString(shortDescription)).toString();
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public String getDescription() {
        return Html.fromHtml(StringUtils.defaultString(super.getDescription())).toString();
    }

    @Override
    public String getTitle() {
        // getShortDescription has already decoded HTML once, so it is not decoded again here.
        return getShortDescription();
    }

    @Override
    public String getSubTitle() {
        // Example: roadNumber "A14", roadName "Adriatica" and direction "Sud" give "A14
        // Adriatica\nDirezione Sud". With an empty road name the number is dropped and only
        // "Direzione Sud" remains. If everything is empty the result is "".
        String label = getRoadName();
        if (!StringUtils.isEmpty(label)) {
            label += "\n";
        }
        if (!StringUtils.isEmpty(label) && !StringUtils.isEmpty(getRoadNumber())) {
            label = getRoadNumber() + " " + label;
        }
        if (!StringUtils.isEmpty(getRoadDirectionName())) {
            label += "Direzione " + getRoadDirectionName();
        }

        return label;
    }

    public String getEventTypeId() {
        return super.getPOITypeId();
    }

    public void setEventTypeId(String eventTypeId) {
        // Stored whole, with no comma splitting, so "1,2" is kept as "1,2".
        super.setPOITypeId(eventTypeId);
    }
}
