package it.lorravio.events.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import it.openreply.qmaplibrary.net.model.abstracts.Line;

/**
 * One path of a metro line. LineParser fills the path from the feature's geometry.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MetroLine extends Line {
}
