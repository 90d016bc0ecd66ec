/*
 * A flat, serializable bag of attributes for a traffic or road event, filled through Jackson,
 * which skips unknown keys. It covers ids, location codes, road naming and direction, event type
 * and description, date and time strings, geometry text, status, speeds and metre offsets. Three
 * fields can each be reached through two accessor names, so several JSON keys feed one value.
 * Everything else maps one field to one getter and setter pair.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Without this, any key that has no matching setter would make Jackson fail the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Properties implements Serializable {
	private static final long serialVersionUID = 2579394026495781606L;

	private String id;
	private String cause_id;
	private String event_type_id;
	/**
	 * Reachable as lcd_from and as from_lcd. With Jackson's default naming, both keys fill this
	 * field, so the one read later wins, and writing emits the value under both names.
	 */
	private String lcd_from;
	/**
	 * Also reachable as to_lcd, which behaves the same way as the from alias above.
	 */
	private String lcd_to;
	private String ogc_fid;
	private String level_id;
	private String road_dir;
	private String further_info;
	private String type;
	/**
	 * Also reachable through getRoa_lcd and setRoa_lcd, so the JSON keys "road_lcd" and "roa_lcd"
	 * both land here.
	 */
	private String road_lcd;
	private String std_roadname;
	private String std_roadnumber;
	private String direction;
	private String event_type_group;
	private String event_description;
	/**
	 * Dates, times and geometry are kept as raw strings. Nothing here parses or validates them.
	 */
	private String start_date;
	private String end_date;
	private String update_date;
	private String wkb_geometry;
	private String version;
	/**
	 * dir, direction, road_dir and road_direction are four separate fields, and setting one never
	 * changes another.
	 */
	private String dir;
	private String events_type;
	private String trend;
	/**
	 * Primitive fields such as this one read 0 when the key is absent, so an absent key cannot be
	 * told apart from an explicit zero.
	 */
	private int status;

	private String start_time;
	private String update_time;
	private String road_name;
	private String road_number;
	private String road_direction;
	private int road_class;
	private String name_from;
	private String name_to;
	/**
	 * Float offsets from the start and end names, and they default to 0.0 when absent.
	 */
	private float meters_from;
	private float meters_to;

	/**
	 * Current and forecast speed are kept side by side as ints and are not compared here.
	 */
	private int speed;
	private int forecast_speed;

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getEvent_type_id() {
		return event_type_id;
	}

	public void setEvent_type_id(String event_type_id) {
		this.event_type_id = event_type_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLcd_from() {
		return lcd_from;
	}

	public void setLcd_from(String lcd_from) {
		this.lcd_from = lcd_from;
	}

	public String getLcd_to() {
		return lcd_to;
	}

	public void setLcd_to(String lcd_to) {
		this.lcd_to = lcd_to;
	}

	/**
	 * Alias getter for lcd_from.
	 */
	public String getFrom_lcd() {
		return lcd_from;
	}

	/**
	 * Alias setter that overwrites lcd_from.
	 */
	public void setFrom_lcd(String lcd_from) {
		this.lcd_from = lcd_from;
	}

	/**
	 * Alias getter for lcd_to.
	 */
	public String getTo_lcd() {
		return lcd_to;
	}

	/**
	 * Alias setter that overwrites lcd_to.
	 */
	public void setTo_lcd(String lcd_to) {
		this.lcd_to = lcd_to;
	}

	public String getOgc_fid() {
		return ogc_fid;
	}

	public void setOgc_fid(String ogc_fid) {
		this.ogc_fid = ogc_fid;
	}

	/**
	 * Alias getter for road_lcd.
	 */
	public String getRoa_lcd() {
		return road_lcd;
	}

	/**
	 * Alias setter that overwrites road_lcd.
	 */
	public void setRoa_lcd(String roa_lcd) {
		this.road_lcd = roa_lcd;
	}

	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public String getRoad_dir() {
		return road_dir;
	}

	public void setRoad_dir(String road_dir) {
		this.road_dir = road_dir;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRoad_lcd() {
		return road_lcd;
	}

	public void setRoad_lcd(String road_lcd) {
		this.road_lcd = road_lcd;
	}

	public String getStd_roadname() {
		return std_roadname;
	}

	public void setStd_roadname(String std_roadname) {
		this.std_roadname = std_roadname;
	}

	public String getStd_roadnumber() {
		return std_roadnumber;
	}

	public void setStd_roadnumber(String std_roadnumber) {
		this.std_roadnumber = std_roadnumber;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getEvent_type_group() {
		return event_type_group;
	}

	public void setEvent_type_group(String event_type_group) {
		this.event_type_group = event_type_group;
	}

	public String getEvent_description() {
		return event_description;
	}

	public void setEvent_description(String event_description) {
		this.event_description = event_description;
	}

	public String getCause_id() {
		return cause_id;
	}

	public void setCause_id(String cause_id) {
		this.cause_id = cause_id;
	}

	public String getFurther_info() {
		return further_info;
	}

	public void setFurther_info(String further_info) {
		this.further_info = further_info;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getUpdate_date() {
		return update_date;
	}

	public void setUpdate_date(String update_date) {
		this.update_date = update_date;
	}

	public String getWkb_geometry() {
		return wkb_geometry;
	}

	public void setWkb_geometry(String wkb_geometry) {
		this.wkb_geometry = wkb_geometry;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getEvents_type() {
		return events_type;
	}

	public void setEvents_type(String events_type) {
		this.events_type = events_type;
	}

	public String getTrend() {
		return trend;
	}

	public void setTrend(String trend) {
		this.trend = trend;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getRoad_name() {
		return road_name;
	}

	public void setRoad_name(String road_name) {
		this.road_name = road_name;
	}

	public String getRoad_number() {
		return road_number;
	}

	public void setRoad_number(String road_number) {
		this.road_number = road_number;
	}

	public String getRoad_direction() {
		return road_direction;
	}

	public void setRoad_direction(String road_direction) {
		this.road_direction = road_direction;
	}

	public int getRoad_class() {
		return road_class;
	}

	public void setRoad_class(int road_class) {
		this.road_class = road_class;
	}

	public String getName_from() {
		return name_from;
	}

	public void setName_from(String name_from) {
		this.name_from = name_from;
	}

	public String getName_to() {
		return name_to;
	}

	public void setName_to(String name_to) {
		this.name_to = name_to;
	}

	public float getMeters_from() {
		return meters_from;
	}

	public void setMeters_from(float meters_from) {
		this.meters_from = meters_from;
	}

	public float getMeters_to() {
		return meters_to;
	}

	public void setMeters_to(float meters_to) {
		this.meters_to = meters_to;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getForecast_speed() {
		return forecast_speed;
	}

	public void setForecast_speed(int forecast_speed) {
		this.forecast_speed = forecast_speed;
	}
}
