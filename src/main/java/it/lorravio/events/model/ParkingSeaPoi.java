/*
 * Point-of-interest record read from JSON and keyed by its code rather than the inherited id: code
 * feeds the complex id, the POI type id and the title. Slot counts are ints, while lastUpdate and
 * sourceDate stay as raw strings. The longitude arrives under the key lng and is routed into the
 * inherited setter.
 */
package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParkingSeaPoi extends POI {
    private String code;
    /**
     * Primitive ints: a missing maxSlot or availability leaves 0, so an absent value cannot be
     * told apart from a real zero.
     */
    private int maxSlot;
    private int availability;
    private String lastUpdate;
    private String sourceDate;
    private String airport;
    private String terminal;
    private String space;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMaxSlot() {
        return maxSlot;
    }

    public void setMaxSlot(int maxSlot) {
        this.maxSlot = maxSlot;
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getSourceDate() {
        return sourceDate;
    }

    public void setSourceDate(String sourceDate) {
        this.sourceDate = sourceDate;
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    /**
     * Binds the JSON key lng to the inherited longitude setter.
     */
    @JsonProperty(value = "lng")
    @Override
    public void setLon(double lon) {
        super.setLon(lon);
    }

    /**
     * Code "P1" gives complex id "sea_parkingP1", POI type id "P1" and title "Parcheggio P1"; a
     * null code gives "sea_parkingnull".
     */
    @Override
    public String getComplexId() {
        return "sea_parking" + getCode();
    }

    @Override
    public String getPOITypeId() {
        return getCode();
    }

    @Override
    public String getType() {
        return "sea_parking";
    }

    @Override
    public String getTitle() {
        return "Parcheggio " + getCode();
    }

    /**
     * Null, where the other POI classes return an empty string; callers must allow for it.
     */
    @Override
    public String getSubTitle() {
        return null;
    }

    /**
     * Appends the inherited toString after this class's fields.
     */
    @Override
    public String toString() {
        return "ParkingSeaPoi{" +
                "code='" + code + '\'' +
                ", maxSlot=" + maxSlot +
                ", availability=" + availability +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", sourceDate='" + sourceDate + '\'' +
                ", airport='" + airport + '\'' +
                ", terminal='" + terminal + '\'' +
                ", space='" + space + '\'' +
                "} " + super.toString();
    }
}
