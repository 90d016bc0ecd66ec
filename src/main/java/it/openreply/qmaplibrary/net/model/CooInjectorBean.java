/*
 * Holds a named list of location samples tied to a device id, where each sample is a CooPoint with
 * position, speed, heading and time. A CooPoint is built from a LatLng, which sets only the
 * position, or from an Android Location, which also fills speed, heading, time and a GPX date
 * string.
 */
package it.openreply.qmaplibrary.net.model;

import android.location.Location;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.utils.DateUtils;
import it.openreply.qmaplibrary.utils.QMapUtils;

import java.util.LinkedList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CooInjectorBean {
    
    private String deviceId;
    public String name;
    /**
     * The constructor always replaces this initial list, so this default has no effect on
     * construction.
     */
    public List<CooPoint> points = new LinkedList<CooInjectorBean.CooPoint>();
    
    public CooInjectorBean(String name, String deviceId, List<CooPoint> points) {
        super();
        this.deviceId = deviceId;
        this.name = name;
        // The input is copied into a new LinkedList, so later changes to the caller's list do not
        // show up here. A null input gives an empty list.
        this.points = (points == null) ? new LinkedList<CooInjectorBean.CooPoint>() : new LinkedList<CooInjectorBean.CooPoint>(points);
    }
    
    @Override
    public String toString() {
        return "CooInjectorBean [deviceId=" + deviceId + ", name=" + name + ", points=" + points + "]";
    }

    public static class CooPoint {
        
        public float speed;
        /**
         * Held as a string so that "-1" can mark a bearing of zero.
         */
        public String heading = ""; //bearing
        public long timestamp;
        public String gpxDateString = "";
        public double lat;
        public double lng;
        
        /**
         * Leaves zero coordinates, zero speed and time, and empty heading and date strings.
         */
        public CooPoint() {
        }
        
        public CooPoint(LatLng latLng) {
            lat = latLng.latitude;
            lng = latLng.longitude;
        }
        
        public CooPoint(Location location) {
            // Position comes from QMapUtils.getLatLngFromLocation, through the LatLng constructor.
            this(QMapUtils.getLatLngFromLocation(location));
            speed = location.getSpeed();
            // A bearing of 0 is stored as "-1"; a bearing of 90.0 is stored as "90.0".
            heading = (location.getBearing() == 0) ? "-1" : String.valueOf(location.getBearing());
            timestamp = location.getTime();
            gpxDateString = DateUtils.formatGpxDate(timestamp);
        }
        
        @Override
        public String toString() {
            return "CooPoint [speed=" + speed + ", heading=" + heading + ", timestamp=" + timestamp + ", gpxDateString="
                    + gpxDateString + ", lat=" + lat + ", lng=" + lng + "]";
        }
        
    }
    
}
