/*
 * Uploads GPX text to the creategpx endpoint on an AsyncTask worker thread and turns the reply
 * into RoutingData for a listener. doInBackground hands the data and the optional upload progress
 * listener to RemoteHelper, then decodes the connection. onPostExecute reports the outcome on the
 * UI thread. The mFailed flag, shared by the two methods, keeps a failure from being reported
 * twice.
 */
package it.openreply.qmaplibrary.net.task;

import android.os.AsyncTask;
import android.util.Log;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.UrlEncodedFormEntityWithProgress;
import it.openreply.qmaplibrary.net.model.RoutingData;
import it.openreply.qmaplibrary.utils.RemoteHelper;

import java.net.HttpURLConnection;

public class GetRouteCreateGpxTask extends AsyncTask<Void, Void, RoutingData>{

  private String GET_URL = "http://routing-service.example/api/path/creategpx";

  private String mGpxData;
  private GetRouteCreateGpxListener mListener;
  private UrlEncodedFormEntityWithProgress.ProgressListener mProgress;
  private boolean mFailed;

  public GetRouteCreateGpxTask(String gpxData, GetRouteCreateGpxListener listener,
      UrlEncodedFormEntityWithProgress.ProgressListener progress) {
    mGpxData = gpxData;
    mListener = listener;
    mProgress = progress;
  }

  @Override
  protected RoutingData doInBackground(Void... params) {
    RoutingData routingData = null;
    Log.i("RouteGpxCreate url", GET_URL);

    HttpURLConnection urlConnection = null;
    try {
      urlConnection = RemoteHelper.retrieveRoutingDataEntity(GET_URL, mGpxData, mProgress);
      routingData = RemoteHelper.decodeRoutingDataEntity(urlConnection, mListener);
      urlConnection.disconnect();
    } catch (Exception e) {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
      // Set before onFailed so that onPostExecute sees the failure was already reported and stays
      // silent on the null result.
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
        mListener.onFailed(new RuntimeException("Route retrieved is null (RouteGpxCreate)"));
      }
    }
  }

  public static abstract class GetRouteCreateGpxListener extends NetworkListener<RoutingData> {}

}
