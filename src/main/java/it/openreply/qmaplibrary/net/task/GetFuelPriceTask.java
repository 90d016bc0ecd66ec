/*
 * Requests fuel price data for one service area by putting the given id into the getStation query
 * string, and lets PostRestTask parse the reply into a FuelPriceResponseBean. The three overridden
 * hooks pass the parsed bean, a thrown error or an HTTP status code straight to the inherited
 * mListener.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.FuelPriceResponseBean;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

public class GetFuelPriceTask extends PostRestTask<FuelPriceResponseBean> {

  public GetFuelPriceTask(String serviceAreaId, GetFuelPriceListener listener) {
    super(String.format("https://roads-info.example/BWA/lorravio/getStation?id=%s", serviceAreaId), FuelPriceResponseBean.class,
        null, listener);
  }

  @Override
  protected void contentRetrieved(FuelPriceResponseBean content) {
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

  public static abstract class GetFuelPriceListener extends NetworkListener<FuelPriceResponseBean> {

  }

}
