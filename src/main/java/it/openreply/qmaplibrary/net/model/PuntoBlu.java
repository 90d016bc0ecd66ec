/*
 * A POI read from JSON that carries a name plus three detail lists: sections under "sezioni",
 * services under "servizi" and "express" entries, with the POI type taken from the key "tipo". A
 * bare instance can be filled later from another instance through mergeData. isDetailRetrieved
 * reports whether any list has content. Its title is the capitalized name, its subtitle is always
 * null and its type id is the inherited complex id.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.POIDataHelper;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PuntoBlu extends POI {

	private static final long serialVersionUID = -7967223894900048540L;
	@JsonProperty("name")
	private String name;
	@JsonProperty("sezioni")
	private List<Sezioni> sezioni = new ArrayList<>();
	@JsonProperty("servizi")
	private List<Servizi> servizi = new ArrayList<>();
	@JsonProperty("express")
	private List<Express> express = new ArrayList<>();

	public PuntoBlu() {
		super();
	}

	/**
	 * The lists start empty, so a fresh or list-less instance returns false. One non-empty list
	 * among the three is enough for true.
	 */
	public boolean isDetailRetrieved() {
		return (servizi != null && !servizi.isEmpty()) ||
				(sezioni != null && !sezioni.isEmpty()) ||
				(express != null && !express.isEmpty());
	}

	/**
	 * A null argument leaves this instance unchanged. Otherwise all three list references are
	 * taken over as they are, nulls included, while name and type stay untouched.
	 */
	public void mergeData(PuntoBlu bluPoint) {
		if (bluPoint != null) {
			this.servizi = bluPoint.getServizi();
			this.sezioni = bluPoint.getSezioni();
			this.express = bluPoint.getExpress();
		}
	}

	public List<Sezioni> getSezioni() {
		return sezioni;
	}

	public void setSezioni(List<Sezioni> sezioni) {
		this.sezioni = sezioni;
	}

	public List<Servizi> getServizi() {
		return servizi;
	}

	public void setServizi(List<Servizi> servizi) {
		this.servizi = servizi;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Express> getExpress() {
		return express;
	}

	public void setExpress(List<Express> express) {
		this.express = express;
	}

	@Override
	public String getPOITypeId() {
		// The type id is not stored separately; it comes from the complex id held by POI.
		return super.getComplexId();
	}

	@Override
	public String getTitle() {
		return POIDataHelper.capitalize(getName());
	}

	@Override
	public String getSubTitle() {
		return null;
	}

	@Override
	@JsonProperty("tipo")
	public void setType(String type) {
		super.setType(type);
	}

	@Override
	public String toString() {
		return "PuntoBlu [name=" + name + ", sezioni=" + sezioni + ", servizi=" + servizi + ", express=" + express +
				"]";
	}
}
