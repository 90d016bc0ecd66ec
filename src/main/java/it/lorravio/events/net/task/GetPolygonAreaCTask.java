/*
 * Fetches AreaCPolygon items from the GeoJSON endpoint. Unlike the point tasks, it decodes with a
 * PolygonParser instead of a POIParser. The list and any failure are handed to the constructor's
 * listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.AreaCPolygon;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.PolygonParser;

import java.util.List;

public class GetPolygonAreaCTask extends GetRestTask<List<AreaCPolygon>> {

	public GetPolygonAreaCTask(NetworkListener<List<AreaCPolygon>> listener) {
		super("https://poi-service.example/geojson.php?user=test&pwd=test&type=areac", new PolygonParser<AreaCPolygon>(AreaCPolygon.class), listener);
	}

	@Override
	protected void contentRetrieved(List<AreaCPolygon> result) {
		mListener.onPerformed(result);
	}
	
	/**
	 * Exists only to pin the listener's type argument to List<AreaCPolygon> for callers.
	 */
	@SuppressWarnings("unused")
	public abstract static class GetPolygonAreaCListener extends NetworkListener<List<AreaCPolygon>> {
		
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
