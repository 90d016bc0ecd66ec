package it.openreply.qmaplibrary.net.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the service area detail request. Nothing reads its fields, so every key is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceAreaDetailResponseBean {
}
