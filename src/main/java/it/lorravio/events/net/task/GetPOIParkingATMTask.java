/*
 * Fetches ParkingAtmPoi items from a GeoJSON endpoint that differs from the sibling GeoJSON tasks
 * only in its type query value, parsed by a POIParser bound to ParkingAtmPoi. The parsed list goes
 * to the listener's onPerformed, while exceptions and service error codes go to the matching
 * onFailed overload.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.ParkingAtmPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIParkingATMTask extends GetRestTask<List<ParkingAtmPoi>> {

	public GetPOIParkingATMTask(NetworkListener<List<ParkingAtmPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=test&pwd=test&type=parking", new POIParser<ParkingAtmPoi>(ParkingAtmPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<ParkingAtmPoi> result) {
		mListener.onPerformed(result);
	}
	
	@SuppressWarnings("unused")
	public abstract static class GetPOIParkingATMListener extends NetworkListener<List<ParkingAtmPoi>> {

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
