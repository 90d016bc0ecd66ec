/*
 * Fetches ParkingSeaPoi items from a services endpoint. Unlike the GeoJSON tasks, it binds the
 * response directly through a Jackson TypeReference rather than a POIParser. Results and failures
 * are forwarded unchanged to the listener passed to the constructor.
 */
package it.lorravio.events.net.task;

import com.fasterxml.jackson.core.type.TypeReference;

import it.lorravio.events.model.ParkingSeaPoi;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;

import java.util.List;

public class GetPOIParkingSEATask extends GetRestTask<List<ParkingSeaPoi>> {

	public GetPOIParkingSEATask(NetworkListener<List<ParkingSeaPoi>> listener) {
		// The empty anonymous subclass keeps the full List<ParkingSeaPoi> type available at run
		// time, which type erasure would otherwise lose.
		super("https://poi-service.example/services.php?user=SERVICE_USER_PLACEHOLDER&pwd=SERVICE_PASSWORD_PLACEHOLDER&type=sea_parking", new TypeReference<List<ParkingSeaPoi>>() {}, listener);
	}

	@Override
	protected void contentRetrieved(List<ParkingSeaPoi> result) {
		mListener.onPerformed(result);
	}
	
	@SuppressWarnings("unused")
	public abstract static class GetPOIParkingSEAListener extends NetworkListener<List<ParkingSeaPoi>> {

	}
	
	@Override
	protected void handleException(Throwable t) {
		mListener.onFailed(t);
	}
	
	@Override
	protected void handleServiceError(int responseCode) {
		mListener.onFailed(responseCode);
	}
}
