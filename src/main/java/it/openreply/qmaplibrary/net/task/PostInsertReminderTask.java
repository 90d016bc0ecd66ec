/*
 * Posts a reminder JSON to the add endpoint for this device id and expects no body back, so the
 * response type is Void. Each outcome is logged through Utils.d before mListener is called. The
 * isResponseOk override accepts a reply only when it reports a status of 200.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class PostInsertReminderTask extends PostRestTask<Void> {

  public PostInsertReminderTask(Context context, String reminderJson, PostInsertReminderListener listener) {
    super(String.format("http://routing-service.example/api/reminder/add/%s", Utils.getDeviceID(context)), reminderJson,
        Void.class, listener);
  }

  @Override
  protected boolean isResponseOk(JsonNode json) {
    // The status must be the number 200: {"status":200} passes, but {"status":"200"} fails because
    // Jackson's intValue gives 0 for a text node. A reply with no status field fails at the has
    // check.
    return json.has("status") && json.get("status").intValue() == 200;
  }

  @Override
  protected void contentRetrieved(Void content) {
    Utils.d("insert reminder", "Reminder insert OK");
    mListener.onPerformed(null);
  }

  @Override
  protected void handleException(Throwable t) {
    Utils.d("insert reminder", "Error while inserting reminder: " + t.getMessage());
    mListener.onFailed(t);
  }

  @Override
  protected void handleServiceError(int statusCode) {
    Utils.d("insert reminder", "Error while inserting reminder with status code "+ statusCode);
    mListener.onFailed(statusCode);
  }

  public static abstract class PostInsertReminderListener extends NetworkListener<Void> {}

}
