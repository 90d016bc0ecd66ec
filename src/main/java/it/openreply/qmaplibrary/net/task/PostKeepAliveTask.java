/*
 * Sends a form-encoded keep-alive POST carrying a type, a path id and optional GPX data, and hands
 * the parsed KeepAliveBean or the failure to a PostKeepAliveListener. Both constructors build the
 * parameter list with getPostParemeters and pass a KeepAliveJSONParser, so the PostRestTask run()
 * decodes the reply through that parser and then calls contentRetrieved, handleException or
 * handleServiceError.
 */
package it.openreply.qmaplibrary.net.task;

import android.util.Pair;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.KeepAliveBean;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.parser.KeepAliveJSONParser;

import java.util.ArrayList;
import java.util.List;

public class PostKeepAliveTask extends PostRestTask<KeepAliveBean>{

	public PostKeepAliveTask(String pathId, TYPE value, PostKeepAliveListener listener) {
		super("http://api.service.example/api/keepalive", new KeepAliveJSONParser(), getPostParemeters(value, pathId, null), listener);
	}
	
	public PostKeepAliveTask(String pathId, TYPE value, String gpxdata, PostKeepAliveListener listener) {
		super("http://api.service.example/api/keepalive", new KeepAliveJSONParser(), getPostParemeters(value, pathId, gpxdata), listener);
	}
	
	@Override
	protected String getContentType() { return "application/x-www-form-urlencoded"; }
	
	/**
	 * Builds the form fields in a fixed order: type, then path_id, then gpxdata only when it is
	 * non-null and non-empty. A null or "" gpxdata therefore yields the same two pairs, and a null
	 * value throws on value.get() before any request exists.
	 */
	public static List<Pair<String, String>> getPostParemeters(TYPE value, String pathId, String gpxdata) {
        List<Pair<String, String>> postParameters = new ArrayList<Pair<String, String>>();
        postParameters.add(new Pair<String, String>("type", value.get()));
        postParameters.add(new Pair<String, String>("path_id", pathId));
        if (gpxdata != null && !gpxdata.isEmpty()) {
        	postParameters.add(new Pair<String, String>("gpxdata", gpxdata));
        }
        return postParameters;
	}

	@Override
	protected void contentRetrieved(KeepAliveBean content) {
		// Success is delivered only when a listener is present.
		if (mListener != null) {
			mListener.onPerformed(content);
		}
	}

	@Override
	protected void handleException(Throwable e) {
		mListener.onFailed(e);
	}

	@Override
	protected void handleServiceError(int statusCode) {
		mListener.onFailed(statusCode);
	}
	
	/**
	 * Each constant carries the lowercase string sent as the type field; for example,
	 * AUTOVELOX_FISSO sends autovelox_fisso.
	 */
	public static enum TYPE {
		EVENT("event"), ALERT("alert"), AUTOVELOX_FISSO("autovelox_fisso"), TUTOR("tutor"), ALL("all");
		private String value;
		private TYPE(String value) {
			this.value = value;
		}
		public String get() {
			return value;
		}
	}

	public static abstract class PostKeepAliveListener extends NetworkListener<KeepAliveBean> {
	}
}
