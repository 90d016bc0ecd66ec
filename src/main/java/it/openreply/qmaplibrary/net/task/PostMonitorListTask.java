/*
 * Posts to a fixed monitoring-list endpoint with no parameters and maps the JSON reply onto
 * MonitorList by class-based decoding. Each outcome is logged before it is forwarded to the
 * listener.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.MonitorList;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

@Deprecated
public class PostMonitorListTask extends PostRestTask<MonitorList>{

	/**
	 * The first argument is not used. With null parameters and no body, the PostRestTask run()
	 * sets no Content-Type header and writes an empty body.
	 */
	public PostMonitorListTask(String ignored, PostMonitorListListener listener) {
		super("https://storage.example/u/00000000/monitoringList", MonitorList.class, null, listener);
	}

	@Override
	protected void contentRetrieved(MonitorList content) {
		Utils.d("PostMonitorListTask", "performed");
		mListener.onPerformed(content);
	}

	@Override
	protected void handleException(Throwable e) {
		Utils.d("PostMonitorListTask", "" + e.getMessage());
		mListener.onFailed(e);
	}

	@Override
	protected void handleServiceError(int statusCode) {
		Utils.d("PostMonitorListTask", "" + statusCode);
		mListener.onFailed(statusCode);
	}


	public static abstract class PostMonitorListListener extends NetworkListener<MonitorList> {
	}
}
