/*
 * Older, reduced alert model that keeps only update time, start time and speed on top of POI. It
 * decodes the description and derives the title from the type id the same way as the full alert
 * model. Its subtitle is always empty.
 */
package it.openreply.qmaplibrary.net.model;

import android.text.Html;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.POIDataHelper;

import org.apache.commons.lang3.StringUtils;

@Deprecated
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlertCompactBean extends POI {

    private static final long serialVersionUID = 2579394026495781606L;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * With no annotation, this is bound to the JSON key "speed" through getSpeed and setSpeed.
     */
    private int speed;

    @JsonProperty("start_time")
    private String startTime;

    @Override
    public String getDescription() {
        return Html.fromHtml(StringUtils.defaultString(super.getDescription())).toString();
    }

    @Override
    public String getTitle() {
        return POIDataHelper.decodeLevel(getPOITypeId());
    }

    @Override
    public String getSubTitle() {
        // Returns "" rather than null, so callers can concatenate it without a check.
        return "";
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

    public String getAlertLevelId() {
        return super.getPOITypeId();
    }

    public void setAlertLevelId(String alertLevelId) {
        // Keeps only the first comma-separated item: "2,4" becomes "2" and null becomes "".
        super.setPOITypeId(StringUtils.defaultString(alertLevelId).split(",")[0]);
    }

    public int getSpeed() {
        return speed;
    }

}
