/*
 * Fetches details for one service area by inserting its id into the getDettAds query string, and
 * lets PostRestTask parse the reply into a ServiceAreaDetailResponseBean. The three hooks hand the
 * bean, any thrown error or an HTTP status code to the inherited mListener unchanged, adding no
 * handling of their own.
 */
package it.openreply.qmaplibrary.net.task;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.ServiceAreaDetailResponseBean;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

public class GetServiceAreaDetailTask extends PostRestTask<ServiceAreaDetailResponseBean> {

	public GetServiceAreaDetailTask(String serviceAreaId, GetServiceAreaDetailListener listener) {
		super(String.format("https://roads-info.example/BWA/lorravio/getDettAds?id=%s", serviceAreaId), ServiceAreaDetailResponseBean.class,
        null, listener);
	}

	@Override
	protected void contentRetrieved(ServiceAreaDetailResponseBean response) {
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

  public static abstract class GetServiceAreaDetailListener extends NetworkListener<ServiceAreaDetailResponseBean> {}

}
