/*
 * Posts a caller-supplied JSON string over HTTPS to a token-update URL keyed by the device id, and
 * forwards the outcome to a PostUpdateTokenListener. Failures are logged before they are
 * forwarded.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class PostUpdateTokenTask extends PostRestTask<Void> {

	public PostUpdateTokenTask(Context context, String requestJson, PostUpdateTokenListener listener) {
		// The body goes out as application/json. Because of Void.class, the reply is read and
		// checked but not decoded.
		super(String.format("https://api.service.example/api/reminder/token/update/%s", Utils.getDeviceID(context)), requestJson, Void.class, listener);
	}

	@Override
	protected void contentRetrieved(Void content) {
		mListener.onPerformed(null);
	}

	@Override
	protected void handleException(Throwable e) {
		Utils.d("update token", "Error while updating token: " + e.getMessage());
		mListener.onFailed(e);
	}

	@Override
	protected void handleServiceError(int statusCode) {
		Utils.d("update token", "Error while updating token with status code " + statusCode);
		mListener.onFailed(statusCode);
	}

	public static abstract class PostUpdateTokenListener extends NetworkListener<Void> {
	}
}
