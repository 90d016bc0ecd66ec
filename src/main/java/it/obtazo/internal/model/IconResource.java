/*
 * Holds the five drawable resource ids for one alert type: small and big marker images, each with
 * a selected variant, plus a circle image. The fields are final, so an instance cannot change
 * after construction. AlertIconUtils picks one of these ids by size and selection state and uses
 * it as the base image for a marker.
 */
package it.obtazo.internal.model;

public class IconResource {

	public final int smallResId;
	public final int smallSelectedResId;
	public final int bigResId;
	public final int bigSelectedResId;
	public final int circleResId;

	public IconResource(int smallResId, int smallSelectedResId, int bigResId,
			int bigSelectedResId, int circleResId) {
		super();
		this.smallResId = smallResId;
		this.smallSelectedResId = smallSelectedResId;
		this.bigResId = bigResId;
		this.bigSelectedResId = bigSelectedResId;
		this.circleResId = circleResId;
	}
	
	/**
	 * Uses one image for both sizes, so after this constructor smallResId equals bigResId and
	 * smallSelectedResId equals bigSelectedResId.
	 */
	public IconResource(int imgResId, int imgSelectedResId, int circleResId) {
		super();
		this.smallResId = imgResId;
		this.smallSelectedResId = imgSelectedResId;
		this.bigResId = imgResId;
		this.bigSelectedResId = imgSelectedResId;
		this.circleResId = circleResId;
	}

	@Override
	public String toString() {
		return "IconResource [smallResId=" + smallResId + ", bigResId="
				+ bigResId + ", bigSelectedResId=" + bigSelectedResId
				+ ", circleResId=" + circleResId + ", smallSelectedResId="
				+ smallSelectedResId + "]";
	}

}
