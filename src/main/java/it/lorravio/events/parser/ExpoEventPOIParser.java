/*
 * Specialises POIParser for EventExpoPoi in two ways: it adds a Date deserializer, and it keeps
 * each feature's properties object as raw JSON text on its item. Both hooks run the base
 * implementation first.
 */
package it.lorravio.events.parser;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import it.lorravio.events.jackson.deserializer.DateComplexJsonDeserializer;
import it.lorravio.events.model.EventExpoPoi;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.Date;

public class ExpoEventPOIParser extends POIParser<EventExpoPoi> {

	public ExpoEventPOIParser() {
		super(EventExpoPoi.class);
	}

	@Override
	protected void customizeObjectMapper(ObjectMapper om) {
		super.customizeObjectMapper(om);
		SimpleModule dateModule = new SimpleModule("ExpoEventPOIParser", new Version(1, 0, 0, null)).addDeserializer(Date.class, new DateComplexJsonDeserializer());
		OBJECT_MAPPER.registerModule(dateModule);
	}

	@Override
	protected void customizeItemParsing(EventExpoPoi item, JsonNode jsonFeature) {
		super.customizeItemParsing(item, jsonFeature);
		// Each feature must carry a properties member, because get returns null when it is absent
		// and toString would then throw.
		item._setJson(jsonFeature.get("properties").toString());
	}
}
