/*
 * Requests the FieraMilano data from the services endpoint with lang=it and parses it with
 * FieraMilanoParser into a single FieraMilano object rather than a list of points.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.FieraMilano;
import it.lorravio.events.parser.FieraMilanoParser;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;

public class GetFieraMilanoTask extends GetRestTask<FieraMilano>{

	public GetFieraMilanoTask(NetworkListener<FieraMilano> listener) {
		super("https://poi-service.example/services.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=fierami&lang=it",
				new FieraMilanoParser(), listener);
	}

	@Override
	protected void contentRetrieved(FieraMilano data) {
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
	 * Empty subclass that fixes the type parameter, so callers can write an anonymous FieraMilano
	 * listener without restating it.
	 */
	public abstract static class GetFieraMilanoListener extends NetworkListener<FieraMilano>{
		
	}	
}
