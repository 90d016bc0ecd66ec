/*
 * Downloads the reminder list for this device. The URL path carries the id from Utils.getDeviceID
 * followed by the caller's token, and GetRestTask parses the reply into a ReminderList. The hooks
 * forward the list, an exception or an HTTP status code to mListener unchanged.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.ReminderList;
import it.openreply.qmaplibrary.net.task.abstracts.GetRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class GetReminderListTask extends GetRestTask<ReminderList> {

  public GetReminderListTask(Context context, GetReminderListListener listener, String token) {
    super(String.format("http://routing-service.example/api/reminder/list/%s/%s", Utils.getDeviceID(context), token),
        ReminderList.class, listener);
  }

  @Override
  protected void contentRetrieved(ReminderList content) {
    mListener.onPerformed(content);
  }

  @Override
  protected void handleException(Throwable t) {
    mListener.onFailed(t);
  }

  @Override
  protected void handleServiceError(int statusCode) {
    mListener.onFailed(statusCode);
  }

  public static abstract class GetReminderListListener extends NetworkListener<ReminderList> {}

}
