/*
 * Saves a path on the routing service by sending a GET to the save URL built from pathId, and
 * parses the reply into a RouteResponse. The delayedResponse flag goes unchanged to the
 * four-argument GetRestTask constructor. The hooks forward results, exceptions and status codes to
 * mListener.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.RouteResponse;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;

public class GetRouteSaveTask extends GetRestTask<RouteResponse>{

  public GetRouteSaveTask(GetRouteSaveListener listener, String pathId, boolean delayedResponse) {
    super(getEndpoint(pathId), RouteResponse.class, listener, delayedResponse);
  }

  private static String getEndpoint(String pathId) {
    return String.format("http://routing-service.example/api/path/save/%s", pathId);
  }

  @Override
  protected void contentRetrieved(RouteResponse data) {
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

  public static abstract class GetRouteSaveListener extends NetworkListener<RouteResponse> {}

}
