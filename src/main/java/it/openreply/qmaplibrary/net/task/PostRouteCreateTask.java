/*
 * Requests a route by posting form-encoded GPX data and a destination point, then decodes the JSON
 * reply into RoutingData for a PostRouteCreateListener. The parameters are built by a static
 * method before the superclass constructor runs. Every outcome is forwarded unchanged to the
 * listener.
 */
package it.openreply.qmaplibrary.net.task;

import android.util.Pair;

import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.RoutingData;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

import java.util.ArrayList;

public class PostRouteCreateTask extends PostRestTask<RoutingData>{
	/**
	 * The start point is passed as the destination argument of getPostParemeters and ends up in
	 * the loc2 field.
	 */
	public PostRouteCreateTask(String gpxdata, LatLng start, PostRouteCreateListener listener) {
		super("http://api.service.example/api/path/create", RoutingData.class, getPostParemeters(gpxdata, start), listener);
	}
	@Override
	protected String getContentType() { return "application/x-www-form-urlencoded"; }
	
	/**
	 * Encodes the point as latitude,longitude using Java's default double-to-string conversion;
	 * for example, 45.07 and 7.68 become "45.07,7.68". A null destination throws here, before any
	 * connection is opened.
	 */
	public static ArrayList<Pair<String, String>> getPostParemeters(String gpxData, LatLng destination) {
        ArrayList<Pair<String, String>> postParameters = new ArrayList<Pair<String, String>>();
        postParameters.add(new Pair<String, String>("locgpx", gpxData));
        postParameters.add(new Pair<String, String>("loc2", destination.latitude + "," + destination.longitude));
        return postParameters;
	}
	@Override
	protected void contentRetrieved(RoutingData content) {
		mListener.onPerformed(content);
	}
	@Override
	protected void handleException(Throwable e) {
		mListener.onFailed(e);
	}
	@Override
	protected void handleServiceError(int statusCode) {
		mListener.onFailed(statusCode);
	}
	public static abstract class PostRouteCreateListener extends NetworkListener<RoutingData> {
	}
}
