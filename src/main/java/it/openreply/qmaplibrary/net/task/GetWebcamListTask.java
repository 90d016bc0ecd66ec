/*
 * Fetches the webcam list from a fixed URL whose query is part of the constant string and takes no
 * caller input. PostRestTask parses the reply into a WebcamList, and the hooks relay success or
 * either kind of failure to mListener unchanged.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.WebcamList;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

public class GetWebcamListTask extends PostRestTask<WebcamList> {

  public GetWebcamListTask(GetWebcamListListener listener) {
    super("http://roads-info.example/BWA/lorravio/getTelecamere?cAmb=BAU", WebcamList.class, null, listener);
  }

  @Override
  protected void contentRetrieved(WebcamList response) {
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

  public static abstract class GetWebcamListListener extends NetworkListener<WebcamList> {}

}
