/*
 * Read-only bean that Jackson fills from an object with a name and an options array; with no
 * setters, Jackson writes the annotated private fields directly.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A blue point service: its name and its options, one line each.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Servizi implements Serializable {

	private static final long serialVersionUID = 5310927416403358261L;
	@JsonProperty("name")
	private String name;
	@JsonProperty("options")
	private List<String> options = new ArrayList<>();

	public String getName() {
		return name;
	}

	public List<String> getOptions() {
		return options;
	}
}
