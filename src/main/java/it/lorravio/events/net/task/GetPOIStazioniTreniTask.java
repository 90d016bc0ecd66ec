/*
 * Fetches TrainStationPoi items from a fixed GeoJSON endpoint through a POIParser bound to that
 * class, relaying the outcome to the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.TrainStationPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIStazioniTreniTask extends GetRestTask<List<TrainStationPoi>> {

	public GetPOIStazioniTreniTask(NetworkListener<List<TrainStationPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=test&pwd=test&type=stations", new POIParser<TrainStationPoi>(TrainStationPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<TrainStationPoi> result) {
		// Forwards the same list the parser produced; nothing is filtered, sorted or copied here.
		mListener.onPerformed(result);
	}

	@SuppressWarnings("unused")
	public abstract static class GetStazioniTreniListener extends NetworkListener<List<TrainStationPoi>> {

	}

	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
	}

	/**
	 * The raw response code goes to the int overload of onFailed, so listeners can tell service
	 * errors apart from exceptions, which use the Throwable overload.
	 */
	@Override
	protected void handleServiceError(int responseCode) {
		mListener.onFailed(responseCode);
	}
}
