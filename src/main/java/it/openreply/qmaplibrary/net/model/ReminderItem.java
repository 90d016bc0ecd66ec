/*
 * A JSON request or response body that combines a token, a key date, a list of Reminder objects
 * under "path_list" and a single Reminder. Null fields are omitted when writing, and unknown keys
 * are skipped when reading.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ReminderItem implements Serializable {

	private static final long serialVersionUID = -4631503005277247812L;

	/**
	 * Has no annotation, so it binds under its own name "token", as reminder does below.
	 */
	private String token;

	@JsonProperty("key_date")
	private String keyDate;

	/**
	 * Each element is a full Reminder, so its own JSON key names apply inside the list.
	 */
	@JsonProperty("path_list")
	private List<Reminder> pathList;

	private Reminder reminder;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@JsonProperty("key_date")
	public String getKeyDate() {
		return keyDate;
	}

	@JsonProperty("key_date")
	public void setKeyDate(String keyDate) {
		this.keyDate = keyDate;
	}

	public Reminder getReminder() {
		return reminder;
	}

	public void setReminder(Reminder reminder) {
		this.reminder = reminder;
	}

	@JsonProperty("path_list")
	public List<Reminder> getPathList() {
		return pathList;
	}

	@JsonProperty("path_list")
	public void setPathList(List<Reminder> pathList) {
		this.pathList = pathList;
	}
}
