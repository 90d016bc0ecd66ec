/*
 * Read-only bean that Jackson fills from an object with a name and a values array; with no
 * setters, Jackson writes the annotated private fields directly.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A blue point express entry: its name and its values, one line each.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Express implements Serializable {

	private static final long serialVersionUID = 7742519014735398160L;
	@JsonProperty("name")
	private String name;
	@JsonProperty("values")
	private List<String> values = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<String> getValues() {
		return values;
	}
}
