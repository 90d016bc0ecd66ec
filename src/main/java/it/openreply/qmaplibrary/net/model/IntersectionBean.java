/*
 * A deprecated POI subtype whose title is always the fixed label "Intersezione" and whose subtitle
 * is the description inherited from POI. Unknown JSON fields are ignored when it is read.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class IntersectionBean extends POI {

	private static final long serialVersionUID = -388929367939094959L;

	@Override
	public String getTitle() {
		return "Intersezione";
	}

	@Override
	public String getSubTitle() {
		return getDescription();
	}
}
