/*
 * Builds a FieraMilano container from a JSON tree, binding each element of events to
 * EventFieraMilano and keeping that element's raw JSON alongside.
 */
package it.lorravio.events.parser;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import it.lorravio.events.model.FieraMilano;
import it.obtazo.internal.constants.G;
import it.openreply.qmaplibrary.parser.interfaces.CustomJSONParser;

import java.util.LinkedList;

public class FieraMilanoParser implements CustomJSONParser<FieraMilano> {

	@Override
	public FieraMilano parse(JsonNode jsonTree) {
		FieraMilano fm = new FieraMilano();
		
		// The list is created before parsing, so getEvents is non-null even when events is missing
		// or every element fails to bind.
		fm.setEvents(new LinkedList<FieraMilano.EventFieraMilano>());
		if (jsonTree.has("update")) {
			// toString keeps JSON quoting, so "update":"x" is stored as "x" with its quote
			// characters included.
			fm.setUpdate(jsonTree.get("update").toString());
		}

		JsonNode jsonEvents = jsonTree.get("events");
		if (jsonEvents != null) {
			// One try per event: an event that fails to bind is skipped, and the later ones are
			// still read.
			for (JsonNode jsonEvent: jsonEvents) {
				try {
					FieraMilano.EventFieraMilano event = G.JSON_MAPPER.treeToValue(jsonEvent, FieraMilano.EventFieraMilano.class);
					event._setJson(jsonEvent.toString());
					fm.getEvents().add(event);
				} catch (JsonProcessingException e) {
					e.printStackTrace();
				}
			}
		}

		return fm;
	}

}
