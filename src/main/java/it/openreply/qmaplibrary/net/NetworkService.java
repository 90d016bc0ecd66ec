/*
 * Gives callers one entry point for each network request: every public method builds the matching
 * task from its arguments, hands it off and returns at once. Most tasks go to the standard pool of
 * NetworkServiceSeed, geocoding tasks go to its geocoding executor and return a Future, and the
 * route, GPX-creation and route-load tasks start through their own execute method. Results reach
 * callers through the listeners passed in, and the service holds no state beyond its singleton
 * reference.
 */
package it.openreply.qmaplibrary.net;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.geocoding.GetGeocodingTask;
import it.openreply.qmaplibrary.net.task.GetFuelPriceTask;
import it.openreply.qmaplibrary.net.task.GetPOITask;
import it.openreply.qmaplibrary.net.task.GetReminderListTask;
import it.openreply.qmaplibrary.net.task.GetResetPushTask;
import it.openreply.qmaplibrary.net.task.GetRouteCreateGpxTask;
import it.openreply.qmaplibrary.net.task.GetRouteDeleteTask;
import it.openreply.qmaplibrary.net.task.GetRouteLoadTask;
import it.openreply.qmaplibrary.net.task.GetRouteSaveTask;
import it.openreply.qmaplibrary.net.task.GetRouteTask;
import it.openreply.qmaplibrary.net.task.GetServiceAreaDetailTask;
import it.openreply.qmaplibrary.net.task.GetWebcamDetailTask;
import it.openreply.qmaplibrary.net.task.GetWebcamListTask;
import it.openreply.qmaplibrary.net.task.PostBluPointDetailTask;
import it.openreply.qmaplibrary.net.task.PostBluPointListTask;
import it.openreply.qmaplibrary.net.task.PostDeleteReminderTask;
import it.openreply.qmaplibrary.net.task.PostInitPushTask;
import it.openreply.qmaplibrary.net.task.PostInsertReminderTask;
import it.openreply.qmaplibrary.net.task.PostKeepAliveTask;
import it.openreply.qmaplibrary.net.task.PostMonitorListTask;
import it.openreply.qmaplibrary.net.task.PostRouteCreateTask;
import it.openreply.qmaplibrary.net.task.PostTrackGpsTask;
import it.openreply.qmaplibrary.net.task.PostUpdateReminderTask;
import it.openreply.qmaplibrary.net.task.PostUpdateTokenTask;

import java.util.concurrent.Future;

public final class NetworkService {

    private static NetworkService _instance;

    /**
     * Creates the single instance lazily; the method is synchronized so that two concurrent first
     * calls cannot build two instances.
     */
    public synchronized static NetworkService getInstance() {
        if (_instance != null)
            return _instance;

        // Construct the singleton
        _instance = new NetworkService();

        return _instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private NetworkService() {

    }

    public void getPOI(LatLngBounds bounds, GetPOITask.GetPOITaskListener listener) {
        GetPOITask task = new GetPOITask(bounds, listener);

        // NetworkServiceSeed.getInstance is fetched on each call, so after the seed is shut down
        // the next request builds fresh executors instead of using the discarded ones.
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * No listener is taken, so the caller learns nothing of success or failure.
     */
    public void postGetGpxTracking(String mGpxTracking) {
        PostTrackGpsTask task = new PostTrackGpsTask(mGpxTracking);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getRoute(GetRouteTask.GetRouteListener listener, LatLng[] waypoints,
                         Context context, boolean needInstructions) {
        // Run through the task's own execute rather than the shared pool. The single argument is 1
        // when instructions are needed and 0 otherwise.
        GetRouteTask task = new GetRouteTask(waypoints, context, listener);

        if (needInstructions) {
            task.execute(1D);
        } else {
            task.execute(0D);
        }
    }

    public void getGetRouteCreateGpx(GetRouteCreateGpxTask.GetRouteCreateGpxListener listener,
                                     UrlEncodedFormEntityWithProgress.ProgressListener progressListener, String gpx) {
        GetRouteCreateGpxTask task = new GetRouteCreateGpxTask(gpx, listener,
                progressListener);

        // Started through the task's own execute, not the shared pool; progressListener is the
        // form-entity type that reports the bytes written.
        task.execute();
    }

    public void getRouteActionLoad(GetRouteLoadTask.GetRouteLoadListener listener, String pathId) {
        GetRouteLoadTask task = new GetRouteLoadTask(pathId, listener);

        // Also runs through the task's own execute, outside NetworkServiceSeed.
        task.execute();
    }

    public void getRouteActionSave(GetRouteSaveTask.GetRouteSaveListener listener, String pathId, boolean delayedResponse) {
        // The argument order differs from getRouteActionLoad: the listener comes first, then
        // pathId and delayedResponse.
        GetRouteSaveTask task = new GetRouteSaveTask(listener, pathId, delayedResponse);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getRouteActionDelete(GetRouteDeleteTask.GetRouteDeleteListener listener, String pathId) {
        GetRouteDeleteTask task = new GetRouteDeleteTask(listener, pathId);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * Geocoding tasks go to the single-thread geocoding executor, so they run one at a time in
     * submission order and never wait behind the standard pool; the returned Future lets the
     * caller cancel a search that is no longer wanted.
     */
    public Future<?> getGeocodingByAddress(Context ctx, GetGeocodingTask.GetGeocodingListener listener, String requestedAddress) {
        GetGeocodingTask task = new GetGeocodingTask(ctx, listener, requestedAddress);

        return NetworkServiceSeed.getInstance().submitTask(task, NetworkServiceSeed.EXECUTOR.GEOCODING);
    }

    public Future<?> getGeocodingByAddressAndBounds(Context ctx, GetGeocodingTask.GetGeocodingListener listener,
                                                    String requestedAddress, LatLngBounds bounds) {
        // Works like the address lookup, but also passes the bounds to the task.
        GetGeocodingTask task = new GetGeocodingTask(ctx, listener, requestedAddress, bounds);

        return NetworkServiceSeed.getInstance().submitTask(task, NetworkServiceSeed.EXECUTOR.GEOCODING);
    }

    public Future<?> getGeocodingReverse(Context ctx, GetGeocodingTask.GetGeocodingListener listener, Location requestedLocation) {
        // Reverse lookup from a Location, sharing the same one-thread queue as the address
        // searches.
        GetGeocodingTask task = new GetGeocodingTask(ctx, listener, requestedLocation);

        return NetworkServiceSeed.getInstance().submitTask(task, NetworkServiceSeed.EXECUTOR.GEOCODING);
    }

    /**
     * This overload sends no GPX data; the other overload also passes a gpx string to the task.
     */
    public void postKeepAlive(String pathId, PostKeepAliveTask.TYPE status,
                              PostKeepAliveTask.PostKeepAliveListener listener) {
        PostKeepAliveTask task = new PostKeepAliveTask(pathId, status,
                listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postKeepAlive(String pathId, PostKeepAliveTask.TYPE status, String gpx,
                              PostKeepAliveTask.PostKeepAliveListener listener) {
        PostKeepAliveTask task = new PostKeepAliveTask(pathId, status, gpx, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * Marked deprecated but still sent to the standard pool like the other requests.
     */
    @Deprecated
    public void postMonitorList(String pathId,
                                PostMonitorListTask.PostMonitorListListener listener) {
        PostMonitorListTask task = new PostMonitorListTask(pathId, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * The webcam and BluPoint list and detail requests all follow one pattern: build the task from
     * the id and listener and queue it on the standard pool, where at most four requests run at
     * once.
     */
    public void getWebcamList(GetWebcamListTask.GetWebcamListListener listener) {
        GetWebcamListTask task = new GetWebcamListTask(listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getWebcamDetail(String id,
                                GetWebcamDetailTask.GetWebcamDetailListener listener) {
        GetWebcamDetailTask task = new GetWebcamDetailTask(id, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postBluPointList(PostBluPointListTask.PostBluPointListListener listener) {
        PostBluPointListTask task = new PostBluPointListTask(listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postBluPointDetail(String id,
                                   PostBluPointDetailTask.PostBluPointDetailListener listener) {
        PostBluPointDetailTask task = new PostBluPointDetailTask(id, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * The reminder and push calls take a Context, which is passed to each task along with the
     * request string or id.
     */
    public void postInitReminder(Context context, String reminder, PostInitPushTask.PostInitPushListener listener) {
        PostInitPushTask task = new PostInitPushTask(context, reminder, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postInsertReminder(Context context, String reminder, PostInsertReminderTask.PostInsertReminderListener listener) {
        PostInsertReminderTask task = new PostInsertReminderTask(context, reminder, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postUpdateReminder(Context context, String reminderId, String reminder, PostUpdateReminderTask.PostUpdateReminderListener listener) {
        PostUpdateReminderTask task = new PostUpdateReminderTask(context, reminderId, reminder, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postDeleteReminder(Context context, String reminderId, PostDeleteReminderTask.PostDeleteReminderListener listener) {
        PostDeleteReminderTask task = new PostDeleteReminderTask(context, reminderId, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * The push token comes last here, after the listener, unlike the reminder methods where the
     * listener is last.
     */
    public void getReminderList(Context context, GetReminderListTask.GetReminderListListener listener, String pushToken) {
        GetReminderListTask task = new GetReminderListTask(context, listener, pushToken);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postUpdateToken(Context context, String request, PostUpdateTokenTask.PostUpdateTokenListener listener) {
        PostUpdateTokenTask task = new PostUpdateTokenTask(context, request, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getResetToken(Context context, GetResetPushTask.GetResetPushListener
            listener) {
        GetResetPushTask task = new GetResetPushTask(context, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getServiceAreaDetail(Context context, GetServiceAreaDetailTask.GetServiceAreaDetailListener listener, String serviceAreaId) {
        GetServiceAreaDetailTask task = new GetServiceAreaDetailTask(serviceAreaId, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void postCreatePath(String gpx,
                               LatLng destPoint,
                               PostRouteCreateTask.PostRouteCreateListener listener) {
        // The destination point goes to the task together with the GPX string, and the outcome
        // comes back through the listener.
        PostRouteCreateTask task = new PostRouteCreateTask(gpx,
                destPoint, listener);

        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getFuelPrice(String serviceAreaID, GetFuelPriceTask.GetFuelPriceListener listener) {
        GetFuelPriceTask task = new GetFuelPriceTask(serviceAreaID, listener);

        NetworkServiceSeed.getInstance().executeTask(task);

    }
}
