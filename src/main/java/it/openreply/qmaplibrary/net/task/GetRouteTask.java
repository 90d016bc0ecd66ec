/*
 * Requests a new route through a list of points on an AsyncTask worker thread and returns
 * RoutingData to a listener. The constructor builds the query once, leaving a %b placeholder that
 * doInBackground fills from the first execute argument. RemoteHelper then opens and decodes the
 * connection, and onPostExecute reports on the UI thread. mFailed keeps an exception from being
 * followed by a second failure callback.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.RoutingData;
import it.openreply.qmaplibrary.utils.RemoteHelper;
import it.openreply.qmaplibrary.utils.Utils;

import java.net.HttpURLConnection;

public class GetRouteTask extends AsyncTask<Double, Void, RoutingData> {

  private static final String GET_URL_APPENDIX = "?instructions=%b";

  private String GET_URL = "http://routing-service.example/api/path/create";
  private GetRouteListener mListener;
  private boolean mFailed;

  public GetRouteTask(LatLng[] points, Context context, GetRouteListener listener) {
    String locations = "";
    mListener = listener;
    // With fewer than two points nothing is appended, so the URL has no placeholder and the later
    // String.format leaves it as the bare create path.
    if(points.length < 2) {
      Utils.d("getRoute", "less than 2 points passed");
    } else {
      // Points are numbered from 1 in array order. Two points (45.0,7.0) and (45.1,7.1) give
      // create?instructions=%b&loc1=45.0,7.0&loc2=45.1,7.1&did= followed by the device id.
      for(int i = 0; i < points.length; i++) {
        locations += "&loc" + (i+1) + "=" + points[i].latitude + "," + points[i].longitude;
      }
      GET_URL += GET_URL_APPENDIX + locations + "&did=" + Utils.getDeviceID(context) ;
    }
  }

  public GetRouteTask(LatLng[] points, Context context) {
    this(points, context, null);
  }

  @Override
  protected RoutingData doInBackground(Double... params) {
    // a first parameter of 1.0 asks for turn-by-turn instructions
    String url = String.format(GET_URL, params[0] == 1.0);
    RoutingData routingData = null;
    HttpURLConnection urlConnection = null;
    try {
      urlConnection = RemoteHelper.retrieveRoutingDataEntity(url);
      routingData = RemoteHelper.decodeRoutingDataEntity(urlConnection, mListener);
      urlConnection.disconnect();
    } catch (Exception e) {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
      mFailed = true;
      if (mListener != null) {
        mListener.onFailed(e);
      }
      e.printStackTrace();
    }

    return routingData;
  }

  @Override
  protected void onPostExecute(RoutingData routingData) {
    super.onPostExecute(routingData);
    if (mListener != null) {
      if (routingData != null) {
        mListener.onPerformed(routingData);
      } else if (!mFailed) {
        mListener.onFailed(new RuntimeException("Route retrieved is null"));
      }
    }
  }

  public static abstract class GetRouteListener extends NetworkListener<RoutingData> {}

}
