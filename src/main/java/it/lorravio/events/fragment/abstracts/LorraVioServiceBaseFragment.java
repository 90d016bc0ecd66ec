/*
 * Ties a fragment's lifetime to LorraVioService. The binder helper is created in
 * onActivityCreated, started in onStart and stopped in onStop. Once the service connects, messages
 * come either through the activity's shared receiver helper, when the activity is a
 * ServiceMessagePropagator, or through a receiver helper the fragment owns. onStop undoes
 * whichever path onServiceConnected took. The message callbacks do nothing here, so subclasses
 * override only those they need.
 */
package it.lorravio.events.fragment.abstracts;

import android.location.Location;
import android.os.Bundle;

import it.lorravio.events.helper.LorraVioServiceBinderHelper;
import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.receiver.helper.LorraVioReceiverHelper;
import it.lorravio.events.service.LorraVioService;
import it.obtazo.fragment.base.LorraVioSimpleFragment;
import it.openreply.qmaplibrary.net.model.PuntoBlu;
import it.openreply.qmaplibrary.net.model.WebcamList;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.List;
import java.util.Map;

/**
 * Base fragment that binds LorraVioService and receives its messages. The empty on* callbacks are
 * defaults for subclasses to override.
 */
public abstract class LorraVioServiceBaseFragment extends LorraVioSimpleFragment
    implements LorraVioServiceBinderHelper.ServiceConnectionListener, LorraVioServiceBinderHelper.ServiceBinderPropagator,
               LorraVioReceiverHelper.OnServiceMessageReceiveListener
{

    // OWN MEMBER(s) --

    private LorraVioServiceBinderHelper mLorraVioServiceBinderHelper;

    /**
     * Set only on the own-receiver path in onServiceConnected; it stays null when the activity
     * supplies the receiver.
     */
    private LorraVioReceiverHelper      mLorraVioReceiverHelper;

    // -- ServiceConnectionListener Interface Methods --

    @Override
    public void onServiceConnected(LorraVioService boundedService)
    {
        // A connection can arrive after the fragment has left its activity. The isAdded check
        // skips registration then, because getActivity may be null.
        if (this.isAdded())
        {
            // LorraVio Service available, deploy BroadcastReceiver
            if (getActivity() instanceof LorraVioReceiverHelper.ServiceMessagePropagator)
                LorraVioReceiverHelper.ServiceMessagePropagator.class.cast(getActivity()).getReceiverHelper().register(this);
            else
            {
                mLorraVioReceiverHelper = new LorraVioReceiverHelper(getActivity(), boundedService, this);
                mLorraVioReceiverHelper.onStart();
            }
        }
    }

    // -- Activity Methods --

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // The helper needs the activity. It is built here, which comes before onStart in the
        // fragment lifecycle, so onStart can use it.
        super.onActivityCreated(savedInstanceState);

        // Service Binder
        mLorraVioServiceBinderHelper = new LorraVioServiceBinderHelper(getActivity(), this);
    }

    // -- Life Cycle Methods --

    @Override
    public void onStart()
    {
        super.onStart();
        // Starting the binder from onStart pairs with the unbind in onStop. That way the service
        // is bound only while the fragment is started.
        mLorraVioServiceBinderHelper.onStart();
    }

    @Override
    public void onStop()
    {
        // Unbinds, then detaches from whichever receiver onServiceConnected used.
        // mLorraVioReceiverHelper stays null if the service never connected while the fragment was
        // added.
        mLorraVioServiceBinderHelper.onStop();
        if (getActivity() instanceof LorraVioReceiverHelper.ServiceMessagePropagator)
            LorraVioReceiverHelper.ServiceMessagePropagator.class.cast(getActivity()).getReceiverHelper().unregister(
                this);
        else
            if (mLorraVioReceiverHelper != null) mLorraVioReceiverHelper.onStop();
        // The base onStop runs last, after unbinding and detaching from messages.
        super.onStop();

    }

    // -- ServiceBinderPropagator Interface Methods --

    @Override
    public LorraVioServiceBinderHelper getServiceBinderHelper()
    {
        // Exposes this fragment's binder helper through ServiceBinderPropagator, so other code can
        // reach the binding from the fragment.
        return mLorraVioServiceBinderHelper;
    }

    // -- OnServiceMessageReceiveListener Interface Methods --

    @Override
    public void onReceivePOIList(List<POI> poiList)
    {

    }

    @Override
    public void onReceiveLocationUpdate(Location currentLocation)
    {

    }

    @Override
    public void onReceiveWebcamList(WebcamList webcamList)
    {

    }

    @Override
    public void onReceiveLocationClientConnection(boolean isConnected)
    {

    }

    @Override
    public void onReceiveNetworkConnectionChanges(boolean isConnected)
    {

    }

    @Override
    public void onReceiveBluPointList(List<PuntoBlu> bluPoints)
    {
    }

    @Override
    public void onReceiveEXPOList(List<POI> poiList)
    {

    }

    @Override
    public void onReceiveEXPOMetroLines(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> metroLines)
    {
    }

    @Override
    public void onReceiveEXPOAreaCPolygon(List<AreaCPolygon> areaCPolygon)
    {

    }

}
