/*
 * Loads a stored route by id on an AsyncTask worker thread. The constructor builds the load URL,
 * doInBackground fetches and decodes it through RemoteHelper, and onPostExecute hands the
 * resulting RoutingData to the listener on the UI thread.
 */
package it.openreply.qmaplibrary.net.task;

import android.os.AsyncTask;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.RoutingData;
import it.openreply.qmaplibrary.utils.RemoteHelper;

import java.net.HttpURLConnection;

public class GetRouteLoadTask extends AsyncTask<Void, Void, RoutingData> {

  private String GET_URL = "";
  private GetRouteLoadListener mListener;

  public GetRouteLoadTask(String pathId, GetRouteLoadListener listener) {
    GET_URL = String.format("http://routing-service.example/api/path/load/%s", pathId);

    mListener = listener;
  }

  @Override
  protected RoutingData doInBackground(Void... params) {
    RoutingData routingData = null;
    HttpURLConnection urlConnection = null;
    try {
      urlConnection = RemoteHelper.retrieveRoutingDataEntity(GET_URL);
      routingData = RemoteHelper.decodeRoutingDataEntity(urlConnection, mListener);
      urlConnection.disconnect();
    } catch (Exception e) {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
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
    // A null result reaches the listener only through the catch block. If decoding returns null
    // without throwing, no callback is made.
    if (routingData != null && mListener != null) {
      mListener.onPerformed(routingData);
    }
  }

  public static abstract class GetRouteLoadListener extends NetworkListener<RoutingData> {}

}
