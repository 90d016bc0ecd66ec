/*
 * Posts a reminder JSON to the init endpoint for this device id and expects no body back, so the
 * response type is Void. The isResponseOk override from PostRestTask makes a reply that carries an
 * error_message field count as a failure. On failure, mListener is called first and the error is
 * logged after.
 */
package it.openreply.qmaplibrary.net.task;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;
import it.openreply.qmaplibrary.utils.Utils;

public class PostInitPushTask extends PostRestTask<Void> {

  public PostInitPushTask(Context context, String reminderJson, PostInitPushListener listener) {
    super(String.format("http://routing-service.example/api/reminder/init/%s", Utils.getDeviceID(context)), reminderJson,
        Void.class, listener);
  }

  @Override
  protected boolean isResponseOk(JsonNode json) {
    // Starts as true, so a null JSON node, or one without error_message, passes. Only a non-null
    // node that has the field, such as {"error_message":"x"}, gives false.
    boolean toRet = true;

    if (json != null && json.has("error_message")) {
      toRet = false;
    }
    Utils.d("isResponseOK", "fail initReminder: " + json);

    return toRet;
  }

  @Override
  protected void contentRetrieved(Void content) {
    mListener.onPerformed(null);
  }

  @Override
  protected void handleException(Throwable t) {
    mListener.onFailed(t);
    Utils.d("init push", "Error while init push: " + t.getMessage());
  }

  @Override
  protected void handleServiceError(int statusCode) {
    mListener.onFailed(statusCode);
    Utils.d("init push", "Error while init push with status code "+ statusCode);
  }

  public static abstract class PostInitPushListener extends NetworkListener<Void> {}

}
