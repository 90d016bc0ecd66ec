/*
 * Serializable, Jackson-bound description of a road: name, road_lcd, direction, a network_aspi
 * flag and a list of Speed samples. Each Speed holds the lcd range, seqr, tcm_pos, a traffic value
 * and a latitude and longitude. JSON keys are mapped to camel-case fields through @JsonProperty
 * where they differ. Unknown keys are ignored at both levels.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Highway implements Serializable {

    private static final long serialVersionUID = 5154301778002736247L;
    /**
     * With no annotation, this is bound to the JSON key "name" through its accessors.
     */
    private String name;

    @JsonProperty("road_lcd")
    private String roadLcd;

    @JsonProperty("dir")
    private String direction;

    /**
     * Null, not empty, when the JSON has no "speeds" key, so callers must check before they
     * iterate.
     */
    @JsonProperty("speeds")
    private List<Speed> speedList;

    /**
     * Defaults to false when "network_aspi" is absent.
     */
    @JsonProperty("network_aspi")
    private boolean networkAspi;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoadLcd() {
        return roadLcd;
    }

    public void setRoadLcd(String roadLcd) {
        this.roadLcd = roadLcd;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public List<Speed> getSpeedList() {
        return speedList;
    }

    public void setSpeedList(List<Speed> speedList) {
        this.speedList = speedList;
    }

    public boolean isNetworkAspi() {
        return networkAspi;
    }

    public void setNetworkAspi(boolean networkAspi) {
        this.networkAspi = networkAspi;
    }

    @Override
    public String toString() {
        return "Highway [name=" + name + ", roadLcd=" + roadLcd + ", direction=" + direction + ", speedList=" + speedList
                + ", networkAspi=" + networkAspi + "]";
    }

    /**
     * One entry of the "speeds" array. It is static, so Jackson can build it without an enclosing
     * Highway instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Speed implements Serializable {
        private static final long serialVersionUID = 2532883138331526819L;

        @JsonProperty("lcd_from")
        private int lcdFrom;

        @JsonProperty("lcd_to")
        private int lcdTo;

        /**
         * seqr, traffic, lat and lon have no annotation and are bound by field name. A missing
         * number defaults to 0.
         */
        private int seqr;

        /**
         * The JSON key is "tcm_pos" while the Java name is tmcPos, so any rename must keep this
         * annotation's key.
         */
        @JsonProperty("tcm_pos")
        private int tmcPos;

        private int traffic;

        private double lat;
        private double lon;

        public int getLcdFrom() {
            return lcdFrom;
        }

        public void setLcdFrom(int lcdFrom) {
            this.lcdFrom = lcdFrom;
        }

        public int getLcdTo() {
            return lcdTo;
        }

        public void setLcdTo(int lcdTo) {
            this.lcdTo = lcdTo;
        }

        public int getSeqr() {
            return seqr;
        }

        public void setSeqr(int seqr) {
            this.seqr = seqr;
        }

        public int getTmcPos() {
            return tmcPos;
        }

        public void setTmcPos(int tmcPos) {
            this.tmcPos = tmcPos;
        }

        public int getTraffic() {
            return traffic;
        }

        public void setTraffic(int traffic) {
            this.traffic = traffic;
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


        @Override
        public String toString() {
            // Leaves out lcdFrom, lcdTo and seqr, so two entries that differ only in those fields
            // print the same.
            return "Speed [tmcPos=" + tmcPos + ", traffic=" + traffic + ", lat=" + lat + ", lon=" + lon + "]";
        }

    }

}
