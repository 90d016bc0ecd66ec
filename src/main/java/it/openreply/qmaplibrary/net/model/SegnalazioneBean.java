/*
 * Empty Serializable bean: with ignoreUnknown, Jackson turns any report object into an instance
 * and keeps none of its keys.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A report entry of a service area detail. Nothing reads its fields, so every key is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SegnalazioneBean implements Serializable {

    private static final long serialVersionUID = 6027451938412075532L;
}
