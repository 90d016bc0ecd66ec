/*
 * Sends a GET to the reminder reset endpoint for this device's id and expects no body back, so the
 * response type is Void.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class GetResetPushTask extends GetRestTask<Void> {

  public GetResetPushTask(Context context, GetResetPushListener listener) {
    super(String.format("http://routing-service.example/api/reminder/reset/%s", Utils.getDeviceID(context)), Void.class, listener);
  }

  /**
   * Void has no instances, so success always reaches the listener as onPerformed(null).
   */
  @Override
  protected void contentRetrieved(Void content) {
    mListener.onPerformed(null);
  }

  @Override
  protected void handleException(Throwable t) {
    mListener.onFailed(t);
  }

  @Override
  protected void handleServiceError(int statusCode) {
    mListener.onFailed(statusCode);
  }

  public static abstract class GetResetPushListener extends NetworkListener<Void> {}

}
