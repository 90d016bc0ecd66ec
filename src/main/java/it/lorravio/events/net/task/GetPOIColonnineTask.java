/*
 * Requests the outlets points from the geojson endpoint and parses them with POIParser into a list
 * of ColonninePoi, handing every outcome to the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.ColonninePoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIColonnineTask extends GetRestTask<List<ColonninePoi>>{

	public GetPOIColonnineTask(NetworkListener<List<ColonninePoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=outlets", 
				new POIParser(ColonninePoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<ColonninePoi> data) {
		mListener.onPerformed(data);
	}

	/**
	 * The exception is passed on as is, with no wrapping or logging here.
	 */
	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
		
	}

	@Override
	protected void handleServiceError(int statusCode) {
		mListener.onFailed(statusCode);
	}
	
	public abstract static class GetPOIColonnineListener extends NetworkListener<List<ColonninePoi>>{
		
	}
}
