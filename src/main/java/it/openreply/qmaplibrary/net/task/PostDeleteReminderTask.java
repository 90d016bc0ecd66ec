/*
 * Posts the caller's reminders JSON to the delete endpoint for this device id and expects no body
 * back, so the response type is Void. Unlike the lookup tasks, the JSON string goes second in the
 * super call, before the response type. Failures are logged through Utils.d before they reach
 * mListener, and success is reported as onPerformed(null).
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class PostDeleteReminderTask extends PostRestTask<Void> {

  public PostDeleteReminderTask(Context context, String remindersJson, PostDeleteReminderListener listener) {
    super(String.format("http://routing-service.example/api/reminder/delete/%s", Utils.getDeviceID(context)), remindersJson, Void.class, listener);
  }

  @Override
  protected void contentRetrieved(Void content) {
    mListener.onPerformed(null);
  }

  @Override
  protected void handleException(Throwable t) {
    Utils.d("delete reminder", "Error while deleting reminder: " + t.getMessage());
    mListener.onFailed(t);
  }

  @Override
  protected void handleServiceError(int statusCode) {
    Utils.d("delete reminder", "Error while deleting reminder with status code "+ statusCode);
    mListener.onFailed(statusCode);
  }

  public static abstract class PostDeleteReminderListener extends NetworkListener<Void> {}
}
