/*
 * A POI created on the device with its type fixed to "local", optionally placed at a LatLng. Title
 * and subtitle are free text that never read back as null. Description is always empty and on-path
 * is always false. The path and type-id setters are no-ops.
 */
package it.openreply.qmaplibrary.net.model;

import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

import org.apache.commons.lang3.StringUtils;

public class LocalPOIBean extends POI {

	private static final long serialVersionUID = 2752984493766789984L;
	private String title;
	private String subTitle;

	/**
	 * Every construction path passes through here, so the type is "local" even when built from a
	 * point.
	 */
	public LocalPOIBean() {
		super();
		setType("local");
	}

	/**
	 * The point must be non-null. Only its latitude and longitude are copied.
	 */
	public LocalPOIBean(LatLng point) {
		this();
		setLat(point.latitude);
		setLon(point.longitude);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Deprecated
	@Override
	public void setOnPath(boolean isOnPath) {
		// Useless
	}

	@Override
	public boolean isOnPath() {
		return false;
	}

	@Override
	public String getPOITypeId() {
		// Always null; the matching setter discards its argument.
		return null;
	}

	@Override
	public void setPOITypeId(String poiTypeId) {
		// Useless
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	@Override
	public String getTitle() {
		// defaultString turns an unset title into "", and the same applies to the subtitle below.
		return StringUtils.defaultString(title);
	}

	@Override
	public String getSubTitle() {
		return StringUtils.defaultString(subTitle);
	}

}
