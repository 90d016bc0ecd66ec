/*
 * Requests the bikestations points from the geojson endpoint and parses them with POIParser into a
 * list of BikeMiPoi for the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.BikeMiPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIBikeMiTask extends GetRestTask<List<BikeMiPoi>>{

	/**
	 * The URL is fixed; nothing from the caller goes into the request.
	 */
	public GetPOIBikeMiTask(NetworkListener<List<BikeMiPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=bikestations", 
				new POIParser(BikeMiPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<BikeMiPoi> data) {
		mListener.onPerformed(data);
	}

	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
		
	}

	@Override
	protected void handleServiceError(int statusCode) {
		mListener.onFailed(statusCode);
	}
	
	public abstract static class GetPOIBikeMiListener extends NetworkListener<List<BikeMiPoi>>{
		
	}
}
