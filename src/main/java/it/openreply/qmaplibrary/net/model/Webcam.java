/*
 * Webcam point of interest: it takes all its data from POI and only changes how it is labelled.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.POIDataHelper;

/**
 * Webcam POI of WebcamList. Unknown JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Webcam extends POI {

	private static final long serialVersionUID = -2279046103855641380L;

	public Webcam() {
		super();
	}

	@Override
	public String getTitle() {
		// The title is the POI description after POIDataHelper.capitalize; getSubTitle returns
		// null, so callers must cope with a missing subtitle.
		return POIDataHelper.capitalize(getDescription());
	}

	@Override
	public String getSubTitle() {
		return null;
	}
}
