/*
 * Serializable holder of 24 string fields whose snake_case names are used as they stand. Each
 * field has a plain getter and setter, with no checks or conversion. Ids, lcd codes and dates are
 * all kept as raw strings, so any parsing or comparison is left to callers.
 */
package it.openreply.qmaplibrary.net.model;

import java.io.Serializable;

/**
 * There are no Jackson annotations. Because each accessor follows its field name, bean
 * introspection derives property names equal to the field names; for example setStd_roadnumber
 * maps to "std_roadnumber".
 */
public class InfoPOI implements Serializable {

    private static final long serialVersionUID = -1190465999876642943L;

    private String id;

    private String std_roadnumber;

    private String std_roadname;

    private String std_road_direction_name;

    private String name_from;

    private String name_to;

    /**
     * The getter for this field is getGet_segment_last_speeds, with the prefix doubled, because it
     * follows the field name.
     */
    private String get_segment_last_speeds;

    /**
     * Dates are stored as strings in whatever format they arrive, so ordering them as strings only
     * matches time order if the format allows it.
     */
    private String start_date;

    /**
     * lcd_from and lcd_to are separate from from_lcd and to_lcd, and no code keeps the two pairs
     * in step.
     */
    private String lcd_from;

    private String lcd_to;

    private String ogc_fid;

    private String from_lcd;

    private String to_lcd;

    private String road_lcd;

    private String event_type_id;

    private String event_name;

    private String cause_id;

    private String further_info;

    private String end_date;

    private String update_date;

    private String diversion;

    private String direction;

    private String forecast;

    /**
     * Getters return the stored reference, which is null for any field that was never set.
     */
    public String getId() {
        return id;
    }

    public String getStd_roadnumber() {
        return std_roadnumber;
    }

    public String getStd_roadname() {
        return std_roadname;
    }

    public String getStd_road_direction_name() {
        return std_road_direction_name;
    }

    public String getName_from() {
        return name_from;
    }

    public String getName_to() {
        return name_to;
    }

    public String getGet_segment_last_speeds() {
        return get_segment_last_speeds;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getLcd_from() {
        return lcd_from;
    }

    public String getLcd_to() {
        return lcd_to;
    }

    /**
     * Setters store the value as given; null and empty strings are accepted.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setStd_roadnumber(String std_roadnumber) {
        this.std_roadnumber = std_roadnumber;
    }

    public void setStd_roadname(String std_roadname) {
        this.std_roadname = std_roadname;
    }

    public void setStd_road_direction_name(String std_road_direction_name) {
        this.std_road_direction_name = std_road_direction_name;
    }

    public void setName_from(String name_from) {
        this.name_from = name_from;
    }

    public void setName_to(String name_to) {
        this.name_to = name_to;
    }

    public void setGet_segment_last_speeds(String get_segment_last_speeds) {
        this.get_segment_last_speeds = get_segment_last_speeds;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setLcd_from(String lcd_from) {
        this.lcd_from = lcd_from;
    }

    public void setLcd_to(String lcd_to) {
        this.lcd_to = lcd_to;
    }

    public String getOgc_fid() {
        return ogc_fid;
    }

    public String getFrom_lcd() {
        return from_lcd;
    }

    public String getTo_lcd() {
        return to_lcd;
    }

    public String getRoad_lcd() {
        return road_lcd;
    }

    public String getEvent_type_id() {
        return event_type_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public String getCause_id() {
        return cause_id;
    }

    public String getFurther_info() {
        return further_info;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getDiversion() {
        return diversion;
    }

    public String getDirection() {
        return direction;
    }

    public String getForecast() {
        return forecast;
    }

    /**
     * Setting one lcd field never changes another; each setter writes only its own field.
     */
    public void setOgc_fid(String ogc_fid) {
        this.ogc_fid = ogc_fid;
    }

    public void setFrom_lcd(String from_lcd) {
        this.from_lcd = from_lcd;
    }

    public void setTo_lcd(String to_lcd) {
        this.to_lcd = to_lcd;
    }

    public void setRoad_lcd(String road_lcd) {
        this.road_lcd = road_lcd;
    }

    public void setEvent_type_id(String event_type_id) {
        this.event_type_id = event_type_id;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public void setCause_id(String cause_id) {
        this.cause_id = cause_id;
    }

    public void setFurther_info(String further_info) {
        this.further_info = further_info;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setDiversion(String diversion) {
        this.diversion = diversion;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    /**
     * Like every other setter here, this does not validate or normalise the value.
     */
    public void setForecast(String forecast) {
        this.forecast = forecast;
    }

}
