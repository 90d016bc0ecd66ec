/*
 * Requests the Expo city event points from the services endpoint, parses the reply with
 * ExpoEventPOIParser into a list of EventExpoPoi and forwards each outcome to the listener
 * unchanged.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.parser.ExpoEventPOIParser;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;

import java.util.List;

public class GetExpoInCittaTask extends GetRestTask<List<EventExpoPoi>>{

	/**
	 * The URL is fixed, so every instance sends the same request; the caller supplies only the
	 * listener.
	 */
	public GetExpoInCittaTask(NetworkListener<List<EventExpoPoi>> listener) {
		super("https://poi-service.example/services.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=expo_citta",
				new ExpoEventPOIParser(), listener);
	}

	@Override
	protected void contentRetrieved(List<EventExpoPoi> data) {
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
	
	public abstract static class GetExpoInCittaListener extends NetworkListener<List<EventExpoPoi>>{
		
	}

	
	
}
