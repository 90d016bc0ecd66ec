/*
 * Requests the fierami points from the geojson endpoint as a list of FieraMilanoPoi.
 * GetFieraMilanoTask instead reads the services endpoint into a single FieraMilano object.
 */
package it.lorravio.events.net.task;

import it.lorravio.events.model.FieraMilanoPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.POIParser;

import java.util.List;

public class GetPOIFieraMilanoTask extends GetRestTask<List<FieraMilanoPoi>>{

	/**
	 * POIParser is given FieraMilanoPoi.class, so each parsed feature becomes an object of that
	 * type.
	 */
	public GetPOIFieraMilanoTask(NetworkListener<List<FieraMilanoPoi>> listener) {
		super("https://poi-service.example/geojson.php?user=YOUR_USER&pwd=YOUR_PASSWORD&type=fierami", 
				new POIParser(FieraMilanoPoi.class), listener);
	}

	@Override
	protected void contentRetrieved(List<FieraMilanoPoi> data) {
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
	
	public abstract static class GetPOIFieraMilanoListener extends NetworkListener<List<FieraMilanoPoi>>{
		
	}//listener
}
