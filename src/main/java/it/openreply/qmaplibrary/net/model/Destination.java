/*
 * Holds one destination as Jackson reads it from JSON: the place id, latitude and longitude as
 * text, a display name and a nested Address with city, road, country and country code. Both
 * classes skip unknown keys, so extra fields in the answer never fail the parse. Both are
 * Serializable, so a Destination with its Address can go through Java serialization as a whole.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A place picked as destination. Coordinates are kept as strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Destination implements Serializable {

    /**
     * Fixed value: changing it makes instances serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = -6180354212640473817L;

    /**
     * Bound to the key place_id; there is a setter but no getter, so Jackson can fill it but
     * nothing in this class reads it back.
     */
    @JsonProperty("place_id")
    private String placeId;

    /**
     * Kept exactly as received, so callers must parse it into a number; it stays null when the key
     * is absent.
     */
    private String lat;

    private String lon;

    @JsonProperty("display_name")
    private String displayName;

    private Address address;

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Address implements Serializable {

        private static final long serialVersionUID = 3279164086201748695L;

        private String city;

        private String road;

        private String country;

        /**
         * The underscore lets the key country_code match the field and its accessors without an
         * annotation.
         */
        private String country_code;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getRoad() {
            return road;
        }

        public void setRoad(String road) {
            this.road = road;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry_code() {
            return country_code;
        }

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }
    }
}
