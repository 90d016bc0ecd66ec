/*
 * A serializable route total of distance, time and start and end point names. It ignores unknown
 * JSON keys and exposes its values only through getters.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteSummary implements Serializable {

	private static final long serialVersionUID = 1599180939464011572L;
	/**
	 * There are no setters, so values come from the four-argument constructor or from direct field
	 * access within the package.
	 */
	int total_distance;
	int total_time;
	String start_point;
	String end_point;


	/**
	 * Leaves distance and time at 0 and both points null.
	 */
	public RouteSummary() { }

	public RouteSummary(int total_distance, int total_time, String start_point, String end_point) {
		this.total_distance = total_distance;
		this.total_time = total_time;
		this.start_point = start_point;
		this.end_point = end_point;
	}

	public int getTotal_distance() {
		return total_distance;
	}

	public int getTotal_time() {
		return total_time;
	}

	public String getStart_point() {
		return start_point;
	}

	public String getEnd_point() {
		return end_point;
	}
}
