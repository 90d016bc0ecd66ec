/*
 * Posts a caller-supplied JSON string to a reminder-update URL built from the device id and a path
 * id, and reports success or failure to a PostUpdateReminderListener. It uses the string-body
 * constructor, so the request goes out with the default application/json content type, and
 * Void.class means no response object is built.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class PostUpdateReminderTask extends PostRestTask<Void> {

	public PostUpdateReminderTask(Context context, String pathId, String requestJson, PostUpdateReminderListener listener) {
		// String.format inserts both values as they are, with no URL encoding, so a pathId
		// containing / or ? changes the resulting path.
		super(String.format("http://api.service.example/api/reminder/update/%s/%s", Utils.getDeviceID(context), pathId), requestJson, Void.class, listener);
	}

	@Override
	protected void contentRetrieved(Void content) {
		// Always reports null, because a Void target leaves content unset.
		mListener.onPerformed(null);
	}

	@Override
	protected void handleException(Throwable e) {
		Utils.d("update reminder", "Error while updating reminder: " + e.getMessage());
		mListener.onFailed(e);
	}

	@Override
	protected void handleServiceError(int statusCode) {
		Utils.d("update reminder", "Error while updating reminder with status code " + statusCode);
		mListener.onFailed(statusCode);
	}

	public static abstract class PostUpdateReminderListener extends NetworkListener<Void> {
	}
}
