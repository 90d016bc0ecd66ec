/*
 * Empty Serializable bean: ignoreUnknown makes Jackson accept any fuel price object and keep
 * nothing from it.
 */
package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A fuel price entry of FuelPriceResponseBean. Nothing reads its fields, so every key is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceAreaFuel implements Serializable {

    private static final long serialVersionUID = -7310568248917310524L;
}
