/*
 * Maps the geocoding answer into a tree of nested classes: a status plus a list of results, each
 * with a formatted address, a geometry whose location holds lat and lng, and address components
 * with long and short names and type tags. Jackson builds the tree through the setters, and
 * @JsonProperty binds the snake_case keys. Every class ignores unknown keys, so only these fields
 * are kept. Lists start empty, so code that loops over results or components needs no null check
 * when a key is absent.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the geocoding service: a status (see Constants.GEOCODING_*) and its results.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodingBean {

    /**
     * Left null when the answer has no status key.
     */
    private String status;

    private List<GeocodingResult> results = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<GeocodingResult> getResults() {
        return results;
    }

    /**
     * Replaces the list outright: passing null undoes the empty default, and getResults then
     * returns null.
     */
    public void setResults(List<GeocodingResult> results) {
        this.results = results;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GeocodingResult {

        @JsonProperty("formatted_address")
        private String formattedAddress;

        /**
         * Null when a result has no geometry key, so getGeometry().getLocation() then throws
         * NullPointerException.
         */
        private GeocodingGeometry geometry;

        @JsonProperty("address_components")
        private List<AddressComponent> addressComponents = new ArrayList<>();

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        public GeocodingGeometry getGeometry() {
            return geometry;
        }

        public void setGeometry(GeocodingGeometry geometry) {
            this.geometry = geometry;
        }

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }

        public void setAddressComponents(List<AddressComponent> addressComponents) {
            this.addressComponents = addressComponents;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GeocodingGeometry {

        private GeocodingLocation location;

        public GeocodingLocation getLocation() {
            return location;
        }

        public void setLocation(GeocodingLocation location) {
            this.location = location;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class GeocodingLocation {

        /**
         * Primitive doubles: a missing lat or lng key leaves 0.0, which reads the same as a real
         * zero coordinate.
         */
        private double lat;

        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AddressComponent {

        @JsonProperty("long_name")
        private String longName;

        @JsonProperty("short_name")
        private String shortName;

        /**
         * Type tags of the component; empty when the key is absent.
         */
        private List<String> types = new ArrayList<>();

        public String getLongName() {
            return longName;
        }

        public void setLongName(String longName) {
            this.longName = longName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }
}
