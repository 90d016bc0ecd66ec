/*
 * A serializable monitoring entry that adds a road name, from and to names, start and end offsets
 * and a total length to the fields inherited from RouteResponse. All of them are plain settable
 * strings.
 */
package it.openreply.qmaplibrary.net.model;

import java.io.Serializable;

public class MonitorItem extends RouteResponse implements Serializable {

	private static final long serialVersionUID = 397827958591158496L;

	private String road_name;
	private String from_name;
	private String to_name;
	/**
	 * Offsets and the total are held as text, so any arithmetic first needs parsing by the caller,
	 * including handling of null or malformed values.
	 */
	private String offset_start_meters;
	private String offset_end_meters;
	private String total_meters;

	/**
	 * Leaves every field null until the setters are called.
	 */
	public MonitorItem() { }

	public String getRoad_name() {
		return road_name;
	}

	public String getFrom_name() {
		return from_name;
	}

	public String getTo_name() {
		return to_name;
	}

	public String getOffset_start_meters() {
		return offset_start_meters;
	}

	public String getOffset_end_meters() {
		return offset_end_meters;
	}

	public String getTotal_meters() {
		return total_meters;
	}

	public void setRoad_name(String road_name) {
		this.road_name = road_name;
	}

	public void setFrom_name(String from_name) {
		this.from_name = from_name;
	}

	public void setTo_name(String to_name) {
		this.to_name = to_name;
	}

	public void setOffset_start_meters(String offset_start_meters) {
		this.offset_start_meters = offset_start_meters;
	}

	public void setOffset_end_meters(String offset_end_meters) {
		this.offset_end_meters = offset_end_meters;
	}

	public void setTotal_meters(String total_meters) {
		this.total_meters = total_meters;
	}
}
