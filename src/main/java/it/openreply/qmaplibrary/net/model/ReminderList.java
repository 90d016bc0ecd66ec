package it.openreply.qmaplibrary.net.model;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable holder for a token, a device type string and a list of reminders, set and read
 * through plain accessors.
 */
public class ReminderList implements Serializable {

	private static final long serialVersionUID = 1820799580870940457L;

	private String token;
	private List<Reminder> reminders;
	private String dev_type;

	/**
	 * Leaves all three fields null until the setters are called.
	 */
	public ReminderList() {

	}

	public String getToken() {
		return token;
	}

	public List<Reminder> getReminders() {
		return reminders;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setReminders(List<Reminder> reminders) {
		this.reminders = reminders;
	}

	public String getDev_type() {
		return dev_type;
	}

	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
}
