/*
 * Uploads GPX tracking data as a fire-and-forget form POST. The reply is not decoded, and errors
 * are only logged. The constructor always installs a PostTrackGpsListener whose callbacks do
 * nothing, so callers receive no result.
 */
package it.openreply.qmaplibrary.net.task;

import android.util.Pair;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.ArrayList;

public class PostTrackGpsTask extends PostRestTask<Void>{

	public PostTrackGpsTask(String gpxData) {
		// Passing Void.class makes the PostRestTask run() skip decoding, so content stays null.
		super("http://api.service.example/api/gps", Void.class, getPostParemeters(gpxData), new PostTrackGpsListener());
	}
	
	@Override
	protected String getContentType() { return "application/x-www-form-urlencoded"; }
	
	public static ArrayList<Pair<String, String>> getPostParemeters(String gpxData) {
        ArrayList<Pair<String, String>> postParameters = new ArrayList<Pair<String, String>>();
        postParameters.add(new Pair<String, String>("gpxdata", gpxData));
        return postParameters;
	}

	@Override
	protected void contentRetrieved(Void content) {
	}

	@Override
	protected void handleException(Throwable e) {
		Utils.d("gpx tracking", "" + e.getMessage());
	}

	@Override
	protected void handleServiceError(int statusCode) {
		Utils.d("gpx tracking", "" + statusCode);
	}

	/**
	 * A concrete listener with empty callbacks, so this task can be built without the caller
	 * supplying a listener.
	 */
	public static class PostTrackGpsListener extends NetworkListener<Void> {

		@Override public void onPerformed(Void result) {}
		@Override public void onFailed(Throwable reason) {}
		@Override public void onFailed(int statusCode) {}
	}
}
