/*
 * A plain mutable bean with one field per stored value and a getter and setter for each. It runs
 * no checks, so any field may be left null or 0.
 */
package it.lorravio.events.model;

/**
 * A favourite stored in the Favorite table: the POI's complex id, type id, type and title, and
 * when it was stored (epoch milliseconds).
 */
public class FavouriteEvent {

    /**
     * Row id of the stored favourite; it is 0 until set.
     */
    private long id;
    /**
     * The POI's complex id, for example "expo_citta42" for an EventExpoPoi with base id "42".
     */
    private String poiId;
    private String poiTypeId;
    private String type;
    private String title;
    private long timestamp;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getPoiTypeId() {
        return poiTypeId;
    }

    public void setPoiTypeId(String poiTypeId) {
        this.poiTypeId = poiTypeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
