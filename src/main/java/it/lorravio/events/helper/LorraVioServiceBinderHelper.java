/*
 * Ties a binding to LorraVioService to an activity's start and stop calls, and hands the connected
 * service to registered listeners. onStart requests the bind. When the system reports the
 * connection, the binder is cast to LocalBinder to reach the service, the bound flag is set, and
 * each listener is called. onStop unbinds only if the bind request was accepted. startService
 * starts the service apart from any binding.
 */
package it.lorravio.events.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import it.lorravio.events.service.LorraVioService;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class LorraVioServiceBinderHelper {


    public static final String TAG = LorraVioServiceBinderHelper.class.getSimpleName();

    private Activity mActivity;

    private ServiceConnection mConnectionListener = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mBoundService = ((LorraVioService.LocalBinder) service).getService();
            // Set only once the connection arrives; the unbind below rests on mIsBindRequested, so
            // stopping before that still releases the binding.
            mIsServiceBound = true;

            // Only listeners already in the list when the connection arrives are called here; one
            // added later through register gets no call and must read getService itself.
            for (ServiceConnectionListener l : mServiceConnectionListenerList) {
                l.onServiceConnected(mBoundService);
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // The bound flag stays true, because the binding still exists; onStop still releases
            // it.
            mBoundService = null;
        }
    };
    private LorraVioService mBoundService;
    private boolean mIsServiceBound;
    /**
     * Holds what bindService returned, so unbindService is only called for a request the system
     * accepted.
     */
    private boolean mIsBindRequested;
    private List<ServiceConnectionListener> mServiceConnectionListenerList;

    public LorraVioServiceBinderHelper(Activity activity, ServiceConnectionListener... listeners) {
        mActivity = activity;
        mServiceConnectionListenerList = new LinkedList<>();

        // An explicit null array leaves the list empty rather than failing.
        if (listeners != null)
            mServiceConnectionListenerList.addAll(Arrays.asList(listeners));
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, LorraVioService.class));
    }

    public void onStart() {
        doBindService();
    }

    public void onStop() {
        doUnbindService();
    }


    private void doBindService() {
        // BIND_AUTO_CREATE makes the system create the service if it is not already running.
        mIsBindRequested = mActivity.bindService(new Intent(mActivity,
                LorraVioService.class), mConnectionListener, Context.BIND_AUTO_CREATE);
    }

    private void doUnbindService() {
        if (mIsBindRequested) {
            // Detach our existing connection, connected or not yet.
            mIsBindRequested = false;
            mIsServiceBound = false;
            mActivity.unbindService(mConnectionListener);

        }
    }

    /**
     * After onServiceDisconnected this can still be true while getService returns null, so callers
     * should null-check the service too.
     */
    public boolean isServiceBound() {
        return mIsServiceBound;
    }

    public LorraVioService getService() {
        return mBoundService;
    }

    public synchronized void register(ServiceConnectionListener... listeners) {
        if (listeners != null) {
            mServiceConnectionListenerList.addAll(Arrays.asList(listeners));
        }
    }

    public synchronized void unregister(ServiceConnectionListener... listeners) {
        if (listeners != null) {
            // removeAll drops every occurrence, so a listener registered twice is removed
            // completely by one call.
            mServiceConnectionListenerList.removeAll(Arrays.asList(listeners));
        }
    }


    public interface ServiceConnectionListener {
        public void onServiceConnected(LorraVioService service);
    }

    public interface ServiceBinderPropagator {
        public LorraVioServiceBinderHelper getServiceBinderHelper();
    }
}
