/*
 * Fetches points of interest and parses the reply with MixedPOIParser into a list of POI, picking
 * the endpoint from an optional map bounding box. getEndpoint runs inside the constructor's super
 * call, so it must be static and cannot read instance state. The overridden hooks then relay the
 * list, an exception or a status code to mListener.
 */
package it.openreply.qmaplibrary.net.task;

import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.parser.MixedPOIParser;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.List;

/**
 * Retrieves POI data. When a bounding box is passed, the url carries its corners as arguments;
 * in case you create the task passing null in the bounding box, the url without bounds is used.
 */
public class GetPOITask extends GetRestTask<List<POI>>{

  public GetPOITask(LatLngBounds boundsParam, GetPOITaskListener listener) {
    super(getEndpoint(boundsParam), new MixedPOIParser(), listener);
  }

  /**
   * Each corner is written longitude first, then latitude. A box with its south-west corner at
   * latitude 45.0, longitude 7.0 and its north-east corner at 45.5, 7.5 becomes
   * .../api/poi/7.0,45.0,7.5,45.5/all.
   */
  private static String getEndpoint(LatLngBounds boundsParam) {
    String endpoint;
    if (boundsParam != null) {
      String southWestLon = String.format("%s", boundsParam.southwest.longitude);
      String southWestLat = String.format("%s", boundsParam.southwest.latitude);
      String swCorner = String.format("%s,%s", southWestLon, southWestLat);
      String northEastLon = String.format("%s", boundsParam.northeast.longitude);
      String northEastLat = String.format("%s", boundsParam.northeast.latitude);
      String neCorner = String.format("%s,%s", northEastLon, northEastLat);

      endpoint = String.format("http://routing-service.example/api/poi/%s,%s/all", swCorner, neCorner);
    } else {
      endpoint = "http://routing-service.example/api/pois";
    }
    Utils.d("GetPOITask", "GetPOITask endpoint: " + endpoint);
    return endpoint;
  }

  @Override
  protected void contentRetrieved(List<POI> response) {
    mListener.onPerformed(response);
  }

  @Override
  protected void handleException(Throwable t) {
    mListener.onFailed(t);
  }

  @Override
  protected void handleServiceError(int statusCode) {
    mListener.onFailed(statusCode);
  }

  public static abstract class GetPOITaskListener extends NetworkListener<List<POI>> {}

}
