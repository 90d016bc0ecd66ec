/*
 * Fetches VarchiPoi points from the GeoJSON endpoint with a POIParser bound to VarchiPoi, then
 * relays the parsed list or the failure to the listener supplied at construction.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.VarchiPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIVarchiTask extends GetRestTask<List<VarchiPoi>> {

	public GetPOIVarchiTask(NetworkListener<List<VarchiPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=test&pwd=test&type=areac_points", new POIParser<VarchiPoi>(VarchiPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<VarchiPoi> result) {
		mListener.onPerformed(result);
	}

	/**
	 * Listener base fixed to VarchiPoi lists.
	 */
	@SuppressWarnings("unused")
	public abstract static class GetPOIVarchiListener extends NetworkListener<List<VarchiPoi>> {

	}

	/**
	 * Exceptions and service error codes both end in onFailed through separate overloads, with no
	 * retry or fallback at this level.
	 */
	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
	}

	@Override
	protected void handleServiceError(int responseCode) {
		mListener.onFailed(responseCode);
	}
}
