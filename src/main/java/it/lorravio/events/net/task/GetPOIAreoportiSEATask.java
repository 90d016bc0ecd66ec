/*
 * Requests the airport points from the geojson endpoint and parses them with POIParser into a list
 * of AirportSeaPoi, passing every outcome to the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.AirportSeaPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIAreoportiSEATask extends GetRestTask<List<AirportSeaPoi>>{

	public GetPOIAreoportiSEATask(NetworkListener<List<AirportSeaPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=airport", 
				new POIParser(AirportSeaPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<AirportSeaPoi> data) {
		mListener.onPerformed(data);
	}

	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
		
	}

	/**
	 * The service error reaches the listener as the bare int code; a listener from ExpoPOIManager
	 * stores it as text as the action's failure status.
	 */
	@Override
	protected void handleServiceError(int statusCode) {
		mListener.onFailed(statusCode);
	}
	
	public abstract static class GetPOIAreoportiSEAListener extends NetworkListener<List<AirportSeaPoi>>{
		
	}
}
