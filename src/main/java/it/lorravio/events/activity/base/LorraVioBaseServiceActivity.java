package it.lorravio.events.activity.base;

import android.location.Location;
import android.os.Bundle;

import it.lorravio.events.helper.LorraVioServiceBinderHelper;
import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.receiver.helper.LorraVioReceiverHelper;
import it.lorravio.events.service.LorraVioService;
import it.lorravio.events.ui.helper.GpsWarningHelper;
import it.lorravio.events.utils.HockeyHelper;
import it.open.androidlab.activity.base.BaseActivity;
import it.openreply.qmaplibrary.net.model.PuntoBlu;
import it.openreply.qmaplibrary.net.model.WebcamList;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.List;
import java.util.Map;

/**
 * Base for screens without a sliding menu. It owns the receiver, service-binder and GPS-warning
 * helpers, and gives empty defaults for every service callback, so subclasses override only what
 * they use.
 */
public abstract class LorraVioBaseServiceActivity extends BaseActivity implements LorraVioServiceBinderHelper.ServiceConnectionListener,
        LorraVioServiceBinderHelper.ServiceBinderPropagator, LorraVioReceiverHelper.OnServiceMessageReceiveListener,
        LorraVioReceiverHelper.ServiceMessagePropagator {

    private LorraVioReceiverHelper mLorraVioReceiverHelper;
    private GpsWarningHelper mGpsWarningHelper;
    private LorraVioServiceBinderHelper mLorraVioServiceBinderHelper;

    @Override
    public void onServiceConnected(LorraVioService boundedService) {
        // The bound service must reach the receiver helper before its onStart, so receiving begins
        // only once the service is bound.
        mLorraVioReceiverHelper.onServiceConnected(boundedService);
        mLorraVioReceiverHelper.onStart();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Helpers are created right after super.onCreate, because onStart and onServiceConnected
        // use them.
        mLorraVioReceiverHelper = new LorraVioReceiverHelper(this, this);
        mLorraVioServiceBinderHelper = new LorraVioServiceBinderHelper(this, this);
        mGpsWarningHelper = new GpsWarningHelper(this);

        HockeyHelper.onCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding is requested on every onStart, and the GPS warning is checked again each time
        // the screen becomes visible.
        mLorraVioServiceBinderHelper.onStart();
        mGpsWarningHelper.showGpsNotEnableWarningIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HockeyHelper.onResume(this);
    };

    @Override
    protected void onPause() {
        super.onPause();
        HockeyHelper.onPause();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        // The receiver stops before the service is unbound, the reverse of the connection order.
        mLorraVioReceiverHelper.onStop();
        mLorraVioServiceBinderHelper.onStop();
    }

    @Override
    public LorraVioReceiverHelper getReceiverHelper() {
        return mLorraVioReceiverHelper;
    }

    @Override
    public LorraVioServiceBinderHelper getServiceBinderHelper() {
        return mLorraVioServiceBinderHelper;
    }

    /**
     * Called by the @ReceiverHelper once a new speed is received
     * 
     * @param speed
     *            the new speed
     */
    public void onReceiveSpeed(float speed) {

    }

    /**
     * Called by the @ReceiverHelper once a new POI list is received
     * 
     * @param poiList
     *            the new POI list
     */
    @Override
    public void onReceivePOIList(List<POI> poiList) {

    }

    /**
     * Called by the @ReceiverHelper with the current POI
     * 
     * @param poi
     *            the current POI. It can be null.
     */
    public void onReceiveCurrentPOI(POI poi) {

    }

    /**
     * Called by the @ReceiverHelper once a new location is received
     * 
     * @param location
     *            the new location
     */
    @Override
    public void onReceiveLocationUpdate(Location location) {

    }

    /**
     * To be called once the client is (dis)connected to the location services
     * 
     * @param isConnected
     * 
     */
    @Override
    public void onReceiveLocationClientConnection(boolean isConnected) {

    }

    /**
     * To be called once the network connection changes
     * 
     * @param isConnected
     * 
     */
    @Override
    public void onReceiveNetworkConnectionChanges(boolean isConnected) {

    }

    /**
     * To be called once the keepAlive is called
     * 
     * @param data
     * 
     */
    public void onReceiveKeepAlive(List<POI> data) {

    }

    /**
     * The callbacks from here on are empty defaults for subclasses to override.
     */
    @Override
    public void onReceiveWebcamList(WebcamList webcamList) {

    }

    @Override
    public void onReceiveBluPointList(List<PuntoBlu> bluPoints) {

    }

    @Override
    public void onReceiveEXPOList(List<POI> poiList) {

    }

    @Override
    public void onReceiveEXPOMetroLines(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> metroLines) {

    }

    @Override
    public void onReceiveEXPOAreaCPolygon(List<AreaCPolygon> areaCPolygon) {

    }

}
