/*
 * Requests the cameras points from the geojson endpoint and parses them with POIParser into a list
 * of ExpoCameraPoi, handing every outcome to the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.ExpoCameraPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIExpoCameraTask extends GetRestTask<List<ExpoCameraPoi>>{

	public GetPOIExpoCameraTask(NetworkListener<List<ExpoCameraPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=cameras", 
				new POIParser(ExpoCameraPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<ExpoCameraPoi> data) {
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
	 * Empty subclass that fixes the type parameter for anonymous listeners of ExpoCameraPoi lists.
	 */
	public abstract static class GetPOIExpoCameraListener extends NetworkListener<List<ExpoCameraPoi>>{
		
	}//listener
}
