/*
 * Fetches the full list from the fixed getPuntiBlu URL, which takes no id, and lets PostRestTask
 * parse it into a BluPointList. Success and both kinds of failure are passed to mListener
 * unchanged.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.BluPointList;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

public class PostBluPointListTask extends PostRestTask<BluPointList> {

  public PostBluPointListTask(PostBluPointListListener listener) {
    super("https://roads-info.example/BWA/lorravio/getPuntiBlu", BluPointList.class, null, listener);
  }

  @Override
  protected void contentRetrieved(BluPointList content) {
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

  public static abstract class PostBluPointListListener extends NetworkListener<BluPointList> {}

}
