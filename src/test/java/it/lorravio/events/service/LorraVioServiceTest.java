/*
 * Drives the app's background services under Robolectric. One test binds a screen's receiver
 * helper to LorraVioService, starts the service and waits for each broadcast it listens for,
 * recording them in a map by name. It then feeds in a GPS fix and a connectivity broadcast. The
 * other tests run QMapService on its own: tutor tracking started with no last location, a path id
 * kept across a destroy and re-create, and the QMapUtils maths for distance to a segment, speed,
 * bearing and speed-camera direction. The app and service fields and the idle and idleUntil
 * helpers come from AppTest.
 */
package it.lorravio.events.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.lorravio.events.AppTest;
import it.lorravio.events.activity.InfoActivity;
import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.receiver.helper.LorraVioReceiverHelper;
import it.openreply.qmaplibrary.net.model.AutoveloxBean;
import it.openreply.qmaplibrary.net.model.PuntoBlu;
import it.openreply.qmaplibrary.net.model.WebcamList;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.service.QMapService;
import it.openreply.qmaplibrary.utils.QMapUtils;

/**
 * What a screen hears through its LorraVioReceiverHelper once the background service runs: the fair layers,
 * metro lines and Area C polygon loaded from the data server, the polled POI feed, a GPS fix and a connectivity change.
 */
public class LorraVioServiceTest extends AppTest {

    @Test
    public void aScreenHearsTheServiceData() throws Exception {
        // Keys name the callback that fired. A later call of the same callback overwrites its
        // value, so the map keeps the latest of each.
        final Map<String, Object> heard = new HashMap<>();
        ServiceController<LorraVioService> running = Robolectric.buildService(LorraVioService.class);
        service = running.get();
        // Robolectric hands this binder to any bindService call for LorraVioService, so the
        // activity's helper binds to this very instance, not a new one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LorraVioService.class), service.onBind(null));
        // The screen is bound before the service starts loading, so it hears the first broadcasts.
        ActivityController<InfoActivity> screen = Robolectric.buildActivity(InfoActivity.class).create();
        // The webcam, blue-point and location-client callbacks are left empty because nothing
        // below checks them.
        screen.get().getReceiverHelper().register(new LorraVioReceiverHelper.OnServiceMessageReceiveListener() {
            public void onReceiveWebcamList(WebcamList list) {}
            public void onReceiveBluPointList(List<PuntoBlu> bluPointList) {}
            public void onReceiveLocationClientConnection(boolean isClientConnected) {}
            public void onReceivePOIList(List<POI> list) { heard.put("poi", list); }
            public void onReceiveLocationUpdate(Location lastLocation) { heard.put("location", lastLocation); }
            public void onReceiveNetworkConnectionChanges(boolean isConnected) { heard.put("network", isConnected); }
            public void onReceiveEXPOList(List<POI> list) { heard.put("expo", list); }
            public void onReceiveEXPOAreaCPolygon(List<AreaCPolygon> list) { heard.put("areaC", list); }
            public void onReceiveEXPOMetroLines(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> lines) { heard.put("metro", lines); }
        });
        screen.start().resume();
        idle(100);
        // Only create() is called on the controller; the screen reached the service through the
        // binder registered above.
        running.create();

        // The four data broadcasts may arrive in any order, so the wait is on all four keys being
        // present.
        assertTrue(idleUntil(() -> heard.keySet().containsAll(Arrays.asList("poi", "expo", "areaC", "metro"))));
        assertFalse(((List<?>) heard.get("poi")).isEmpty());
        assertFalse(((List<?>) heard.get("expo")).isEmpty());
        // Exactly one Area C polygon is expected, and one metro map entry for each action in
        // ExpoMetroManager.ACTIONS.ALL.
        assertEquals(1, ((List<?>) heard.get("areaC")).size());
        assertEquals(ExpoMetroManager.ACTIONS.ALL.length, ((Map<?, ?>) heard.get("metro")).size());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.5206);
        fix.setLongitude(9.0786);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix has
        // the same age on either clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to listeners registered on the shadow LocationManager;
        // from there it must pass through the service to the screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // A bare CONNECTIVITY_ACTION with no extras; the screen is expected to hear true for it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertTrue(idleUntil(() -> heard.containsKey("location") && heard.containsKey("network")));
        // The latitude is compared to within 1e-9, so the screen must receive this fix itself, not
        // a nearby one.
        assertEquals(45.5206, ((Location) heard.get("location")).getLatitude(), 1e-9);
        assertEquals(Boolean.TRUE, heard.get("network"));
    }

    /**
     * Builds a GPS Location with a fixed 10 m accuracy. Time is in milliseconds and speed in
     * metres per second, as Location defines them. No elapsed-realtime stamp is set.
     */
    private static Location fix(double lat, double lon, long time, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(time);
        fix.setSpeed(speed);
        return fix;
    }

    /**
     * Opens private QMapService fields by reflection. mLastLocation is later set with a null
     * target, which works only because that field is static.
     */
    private static Field field(String name) throws Exception {
        Field field = QMapService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void tutorTrackingStartedBeforeAnyFixMeasuresFromTheFirstFix() throws Exception {
        ServiceController<QMapService> running = Robolectric.buildService(QMapService.class).create();
        // Clearing the static last location makes tracking start with no fix at all.
        field("mLastLocation").set(null, null);
        running.get().startTutorSpeedAverageTracking();
        // Time passes between the start and the first fix. The distance is still expected to be
        // zero, because it is measured from that first fix.
        idle(600);
        running.get().onLocationChanged(fix(45.5206, 9.0786, System.currentTimeMillis(), 0));
        assertEquals(0f, running.get().getCurrentTutorTraveledDistance(), 0f);
        running.get().stopTutorSpeedAverageTracking();
        running.destroy();
    }

    @Test
    public void aRecreatedServiceKeepsTheTravelPathId() throws Exception {
        ServiceController<QMapService> running = Robolectric.buildService(QMapService.class).create();
        running.get().startOrUpdateTravel("path-7");
        running.destroy();
        running = Robolectric.buildService(QMapService.class).create();
        // A freshly built instance can only get the id from state the first one stored. stopTravel
        // runs before the assertion, so that state is cleared even when the check fails.
        Object pathId = field("mCurrentPathId").get(running.get());
        running.get().stopTravel();
        running.destroy();
        assertEquals("path-7", pathId);
    }

    @Test
    public void trackingMathsOnPlainFixes() {
        // distance of a point beside a segment, in meters like the endpoint distances
        assertEquals(111.1, QMapUtils.distancePoint2Segment(new LatLng(44.999, 9.005), new LatLng(45.0, 9.0), new LatLng(45.0, 9.01)), 1);
        // The point is the right-angle corner: 0.01° of latitude from one end (about 1112 m) and
        // 0.01° of longitude from the other (about 786 m at 45°). Its distance to the hypotenuse
        // is 1112 × 786 / 1362 ≈ 642 m, checked to within a tenth.
        assertEquals(642, QMapUtils.distancePoint2Segment(new LatLng(45.01, 9.01), new LatLng(45.0, 9.01), new LatLng(45.01, 9.0)), 64);

        // a speed jump averages the new speed with the three before it
        Location last = fix(45.001, 9.0, 4000, 0);
        List<Location> fixes = Arrays.asList(fix(45.0, 9.0, 1000, 10), fix(45.0, 9.0, 2000, 10), fix(45.0, 9.0, 3000, 10), last);
        // The last fix reports speed 0, so its speed comes from distance over the one second since
        // the third fix. That gives about (111.2 + 30) / 4 ≈ 35.3 m/s.
        assertEquals((last.distanceTo(fixes.get(2)) + 30) / 4, QMapUtils.calculateSpeed(fixes), 0.01);

        // without a reported bearing, heading north from the two last fixes
        Location north = new Location("n");
        north.setLatitude(45.01);
        north.setLongitude(9.0);
        // The second fix is a bare Location lying 0.01° due north, with no time or speed. Bearing
        // 0 is expected, to within half a degree.
        assertEquals(0, QMapUtils.calculateBearing(Arrays.asList(fix(45.0, 9.0, 0, 0), north)), 0.5);

        // heading west with a speed camera straight ahead
        Location heading = fix(45.0, 9.0, 0, 20);
        heading.setBearing(270);
        AutoveloxBean camera = new AutoveloxBean();
        camera.setLat(45.0);
        camera.setLon(8.99);
        // The camera is 0.01° of longitude west, about 786 m at this latitude, right on the 270°
        // heading. The same 30 goes to both checks, which expect it ahead and not behind.
        assertTrue(QMapUtils.isAutoveloxInFront(heading, camera, 30));
        assertFalse(QMapUtils.isAutoveloxBack(heading, camera, 30));
    }
}
