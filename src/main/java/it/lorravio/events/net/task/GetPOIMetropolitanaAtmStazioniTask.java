/*
 * Fetches MetropolitanaAtmStationPoi items from a fixed GeoJSON endpoint, decoded by a POIParser
 * bound to that class. The overrides hand the parsed list to the constructor's listener through
 * onPerformed, and report a thrown error or a failing response code through its onFailed
 * overloads.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.MetropolitanaAtmStationPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIMetropolitanaAtmStazioniTask extends GetRestTask<List<MetropolitanaAtmStationPoi>> {

	public GetPOIMetropolitanaAtmStazioniTask(NetworkListener<List<MetropolitanaAtmStationPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=test&pwd=test&type=mm_stations", new POIParser<MetropolitanaAtmStationPoi>(MetropolitanaAtmStationPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<MetropolitanaAtmStationPoi> result) {
		mListener.onPerformed(result);
	}

	/**
	 * Fixes the generic type, so callers can subclass the listener without repeating the list
	 * type.
	 */
	@SuppressWarnings("unused")
	public abstract static class GetPOIMetropolitanaAtmStazioniListener extends NetworkListener<List<MetropolitanaAtmStationPoi>> {

	}

	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
	}

	@Override
	protected void handleServiceError(int responseCode) {
		mListener.onFailed(responseCode);
	}
}
