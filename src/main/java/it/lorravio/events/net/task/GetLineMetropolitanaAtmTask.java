/*
 * Requests the metro line data for one id from the geojson endpoint and parses it with LineParser
 * into MetroLine objects; each outcome goes straight to the listener.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.MetroLine;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.LineParser;

import java.util.List;

public class GetLineMetropolitanaAtmTask extends GetRestTask<List<MetroLine>> {

	public GetLineMetropolitanaAtmTask(final String id, final NetworkListener<List<MetroLine>> listener) {
		super(getEndpoint(id), new LineParser(MetroLine.class), listener);
	}

	/**
	 * The id is inserted as is through %s, with no URL encoding; a null id becomes the text "null"
	 * in the query.
	 */
	private static String getEndpoint(final String id) {
		return String.format("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=metro&id=%s", id);
	}

	@Override
	protected void contentRetrieved(List<MetroLine> data) {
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
	 * Empty subclass that fixes the type parameter for callers writing an anonymous listener.
	 */
	public abstract static class GetLineMetropolitanaAtmListener extends NetworkListener<List<MetroLine>> {

	}

}
