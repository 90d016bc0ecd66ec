/*
 * Fetches details for a single webcam by inserting its id into the getDettTelecamera query string,
 * and lets PostRestTask parse the reply into a WebcamDetail. Results, exceptions and status codes
 * are passed straight to mListener without further handling.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.WebcamDetail;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

public class GetWebcamDetailTask extends PostRestTask<WebcamDetail> {

  public GetWebcamDetailTask(String webcamId, GetWebcamDetailListener listener) {
    super(String.format("https://roads-info.example/BWA/lorravio/getDettTelecamera?id=%s", webcamId), WebcamDetail.class, null, listener);
  }

  @Override
  protected void contentRetrieved(WebcamDetail response) {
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

  public static abstract class GetWebcamDetailListener extends NetworkListener<WebcamDetail> {}

}
