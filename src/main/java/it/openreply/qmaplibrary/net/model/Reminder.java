/*
 * One reminder for a path: the path id, a date string, recurring weekdays as integers and a key
 * date. It is bound to JSON keys through Jackson. Null fields are left out on output, and unknown
 * keys are ignored on input. getParsedDate converts the stored string to a local Date through
 * DateUtils.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import it.openreply.qmaplibrary.utils.DateUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class Reminder implements Serializable {

	private static final long serialVersionUID = 6542103376206000523L;

	@JsonProperty("path_id")
	private String pathId;

	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	@JsonProperty("recurring_days")
	private List<Integer> recurringDays;
	@JsonProperty("key_date")
	private String keyDate;

	@JsonProperty("path_id")
	public String getPathId() {
		return pathId;
	}

	@JsonProperty("path_id")
	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	/**
	 * Has no annotation, so it binds to the JSON key "date" through its getter and setter.
	 */
	private String date;

	public String getDate() {
		return date;
	}

	/**
	 * Passes the raw string to DateUtils.convertUTCToToTimeLocal and parses on every call. As a
	 * public getter, it is also written out as "parsedDate" unless null, and that key is ignored
	 * on input.
	 */
	public Date getParsedDate() {
		Date date = null;
		try {
			date = DateUtils.convertUTCToToTimeLocal(getDate());
		} catch (ParseException e) {
			// An unparseable date yields null
		}
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@JsonProperty("recurring_days")
	public List<Integer> getRecurringDays() {
		return recurringDays;
	}

	@JsonProperty("recurring_days")
	public void setRecurringDays(List<Integer> recurringDays) {
		this.recurringDays = recurringDays;
	}

	@JsonProperty("key_date")
	public String getKeyDate() {
		return keyDate;
	}

	@JsonProperty("key_date")
	public void setKeyDate(String keyDate) {
		this.keyDate = keyDate;
	}
}
