/*
 * Requests the airport_sacbo points from the geojson endpoint; POIParser, given
 * AirportSacboPoi.class, turns the reply into a list of that type.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.AirportSacboPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIAreoportiSACBOTask extends GetRestTask<List<AirportSacboPoi>>{

	public GetPOIAreoportiSACBOTask(NetworkListener<List<AirportSacboPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=airport_sacbo", 
				new POIParser(AirportSacboPoi.class), listener);
	}

	/**
	 * Each hook forwards to the matching listener method: parsed data to onPerformed, a thrown
	 * error to onFailed(Throwable), a status code to onFailed(int).
	 */
	@Override
	protected void contentRetrieved(List<AirportSacboPoi> data) {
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
	
	public abstract static class GetPOIAreoportiSACBOListener extends NetworkListener<List<AirportSacboPoi>>{
		
	}
}
