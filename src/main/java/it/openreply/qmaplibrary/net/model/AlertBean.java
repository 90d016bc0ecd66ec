/*
 * Jackson-bound model of a traffic alert that adds road number, point name, road and direction
 * names, start and update times and a speed to POI. Road name, direction name and description are
 * HTML-decoded on every read, with null first turned into "", while road number and point name
 * come back raw. getTitle and getSubTitle build the display text from these getters. The alert
 * level lives in the inherited POI type id, not in a field of its own.
 */
package it.openreply.qmaplibrary.net.model;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.POIDataHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Unknown JSON keys are skipped, so extra server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertBean extends POI {

    private static final long serialVersionUID = 1223580519097355282L;

    @JsonProperty("roadnumber")
    private String roadNumber;

    @JsonProperty("pointname")
    private String pointName;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("road_direction_name")
    private String roadDirectionName;

    @JsonProperty("roadname")
    private String roadName;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty("speed")
    private int speed;

    @Override
    public String getDescription() {
        // A null description becomes "" before HTML decoding, so this never returns null, and
        // entities such as "&egrave;" come back as plain characters.
        return Html.fromHtml(StringUtils.defaultString(super.getDescription())).toString();
    }

    @Override
    public String getTitle() {
        // The title comes from passing the inherited type id, which holds the alert level, to
        // POIDataHelper.decodeLevel.
        return POIDataHelper.decodeLevel(getPOITypeId());
    }

    @Override
    public String getSubTitle() {
        // Example: roadName "Via Roma", roadNumber "A1" and direction "Nord" give "A1 Via
        // Roma\nDirezione Nord". With an empty road name the number is dropped and the result is
        // just "Direzione Nord". With all three empty it is "". It is never null, because
        // getRoadName returns "" for null.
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

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAlertLevelId(String alertLevelId) {
        // Only the first comma-separated item is stored. "3,5" stores "3", null stores "", and
        // ",5" stores "" because the first item is empty.
        super.setPOITypeId(StringUtils.defaultString(alertLevelId).split(",")[0]);
    }

    public String getAlertLevelId() {
        return super.getPOITypeId();
    }

    public String getStartTime() {
        return startTime;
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

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getRoadDirectionName() {
        return Html.fromHtml(StringUtils.defaultString(roadDirectionName)).toString();
    }

    public void setRoadDirectionName(String roadDirectionName) {
        this.roadDirectionName = roadDirectionName;
    }

}
