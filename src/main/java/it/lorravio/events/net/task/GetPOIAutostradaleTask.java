/*
 * Requests the autservice points from the geojson endpoint and parses them with POIParser into a
 * list of AutostradalePoi, passing every outcome to the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.AutostradalePoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIAutostradaleTask extends GetRestTask<List<AutostradalePoi>>{

	public GetPOIAutostradaleTask(NetworkListener<List<AutostradalePoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=autservice", 
				new POIParser(AutostradalePoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<AutostradalePoi> data) {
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
	
	/**
	 * Empty subclass that fixes the type parameter, so callers can write an anonymous listener for
	 * AutostradalePoi lists.
	 */
	public abstract static class GetPOIAutostradaleListener extends NetworkListener<List<AutostradalePoi>>{
		
	}
}
