/*
 * A serializable snapshot that pairs a path id with a status code, an optional list of POI events
 * and optional highway details, all kept through plain accessors.
 */
package it.openreply.qmaplibrary.net.model;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.io.Serializable;
import java.util.List;

public class KeepAliveBean implements Serializable {

	private static final long serialVersionUID = 9173219101334053124L;
	/**
	 * Path identifier
	 */
	private String pathId;
	/**
	 * Stored exactly as received; no status value is interpreted or checked in this class.
	 */
	private int status;
	/**
	 * Events along the path. May be null.
	 */
	private List<POI> poiList;
	/**
	 * Current highway details. May be null.
	 */
	private Highway highway;

	public String getPathId() {
		return pathId;
	}

	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public List<POI> getPoiList() {
		return poiList;
	}

	public void setPoiList(List<POI> poiList) {
		this.poiList = poiList;
	}

	public Highway getHighway() {
		return highway;
	}

	public void setHighway(Highway highway) {
		this.highway = highway;
	}

	@Override
	public String toString() {
		// String concatenation prints a null list or highway as "null" instead of failing.
		return "KeepAliveBean [pathId=" + pathId + ", status=" + status + ", poiList=" + poiList + ", highway=" +
				highway + "]";
	}
}
