/*
 * Groups a path id with the monitoring entries recorded for it, serializable and accessed through
 * plain getters and setters.
 */
package it.openreply.qmaplibrary.net.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MonitorList implements Serializable {

	private static final long serialVersionUID = -3968736928106978873L;

	private String path_id;
	/**
	 * The setter stores the given list reference and the getter returns that same list, so changes
	 * made through either one are shared.
	 */
	private ArrayList<MonitorItem> list_monitoring;

	public MonitorList() { }

	public String getPath_id() {
		return path_id;
	}

	public ArrayList<MonitorItem> getList_monitoring() {
		return list_monitoring;
	}

	public void setPath_id(String path_id) {
		this.path_id = path_id;
	}

	public void setList_monitoring(ArrayList<MonitorItem> list_monitoring) {
		this.list_monitoring = list_monitoring;
	}
}
