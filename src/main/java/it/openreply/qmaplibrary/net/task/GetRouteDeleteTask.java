/*
 * Asks the routing service to delete a stored path by putting pathId into the delete URL, and
 * parses the reply into a RouteResponse through GetRestTask. getEndpoint is static because it runs
 * inside the super call. Results, exceptions and status codes go to mListener.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.RouteResponse;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;

public class GetRouteDeleteTask extends GetRestTask<RouteResponse> {

  public GetRouteDeleteTask(GetRouteDeleteListener listener, String pathId) {
    super(getEndpoint(pathId), RouteResponse.class, listener);
  }

  private static String getEndpoint(String pathId) {
    return String.format("http://routing-service.example/api/path/delete/%s", pathId);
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

  public static abstract class GetRouteDeleteListener extends NetworkListener<RouteResponse> {}

}
