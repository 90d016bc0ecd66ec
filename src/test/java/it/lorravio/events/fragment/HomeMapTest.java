package it.lorravio.events.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.constants.C;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.fragment.abstracts.LorraVioExpoMapFragment;
import it.openreply.qmaplibrary.QMapFragment;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.BoundsUtils;
import it.packetloss.infobluexpo.R;

/**
 * Jobs 4 and 5 on a portrait Home map (360 x 592 px at mdpi): the layers, the range label (issue 9 slip 1), the
 * tracking button, marker taps and the fair-area repositioning of the camera.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class HomeMapTest extends AppTest {

    private LorraVioEventsActivity activity;
    private LorraVioExpoMapFragment mapFragment;
    private GoogleMap map;

    private void openHome() throws Exception {
        createService();
        activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        mapFragment = homeMap(activity);
        map = mapFragment.getExtendedMap();
        assertTrue(idleUntil(() -> map.getMarkers().size() > 30 && map.getPolylines().size() == 4 && map.getPolygons().size() == 1));
    }

    private void moveCamera(LatLng target, float zoom) throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        idle(100);
    }

    private static POI poi(Marker marker) {
        return marker.getData() instanceof QMapFragment.MarkerData ? ((QMapFragment.MarkerData) marker.getData()).poi : null;
    }

    private Marker marker(String title) {
        for (Marker m : map.getMarkers()) {
            if (poi(m) != null && title.equals(poi(m).getTitle())) {
                return m;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private Set<String> types(boolean visibleOnly) {
        Set<String> types = new HashSet<>();
        for (Marker m : map.getMarkers()) {
            if (poi(m) != null && (m.isVisible() || !visibleOnly)) {
                types.add(poi(m).getType());
            }
        }
        return types;
    }

    /** A finger tap on the map view at the given screen point. */
    private void tap(Point p) throws Exception {
        View view = mapFragment.getView();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(100);
    }

    /** Centres the camera on the marker at zoom 14 and taps it. */
    private void tapMarker(String title) throws Exception {
        Marker marker = marker(title);
        moveCamera(marker.getPosition(), 14);
        tap(map.getProjection().toScreenLocation(marker.getPosition()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeMapShowsTheLayersOnMilanWithASixthOfTheWidthAsRange() throws Exception {
        openHome();
        assertEquals(C.MILAN, map.getCameraPosition().target);
        assertEquals(14f, map.getCameraPosition().zoom, 0.001);
        // 360 px at zoom 14 over Milan span about 2.4 km east-west (3.9 km north-south on this portrait map)
        assertEquals("400 m", text(R.id.home_map_indicator_label));

        assertTrue(types(false).containsAll(Arrays.asList("alert", "event", "stations", "airport_sacbo", "airport",
                "parking", "sea_parking", "cameras", "bikestations", "autservice", "outlets", "mm_stations",
                "areac_points", "expo_citta", "fierami")));
        moveCamera(C.MILAN, 12);
        Set<String> visible = types(true);
        assertTrue(visible.toString(), visible.containsAll(Arrays.asList("alert", "event", "stations", "airport",
                "cameras", "mm_stations", "fierami")));
        assertFalse(visible.contains("autovelox") || visible.contains("tutor") || visible.contains("service_area"));
        assertTrue(map.getPolygons().get(0).isVisible());
        assertTrue(map.getPolylines().get(0).isVisible() && map.getPolylines().get(3).isVisible());
    }

    private static Location fix(LatLng position) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(position.latitude);
        fix.setLongitude(position.longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Test
    public void trackingButtonShowsInsideTheFairAreaAndCentresOnThePosition() throws Exception {
        openHome();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        View tracking = activity.findViewById(R.id.map_btn_track);
        LatLng centrale = new LatLng(45.4861, 9.2045);
        shadowOf(locationManager).simulateLocation(fix(centrale));
        idle(200);
        assertEquals(View.VISIBLE, tracking.getVisibility());
        tracking.performClick();
        idle(200);
        assertEquals(centrale.latitude, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(centrale.longitude, map.getCameraPosition().target.longitude, 1e-4);

        idle(2000);
        shadowOf(locationManager).simulateLocation(fix(new LatLng(41.9, 12.5)));
        idle(200);
        assertEquals(View.GONE, tracking.getVisibility());
    }

    @Test
    public void fairPoiTapShowsItsBoxAndMoreOpensTheDetail() throws Exception {
        openHome();
        tapMarker("Telecamera Largo Cairoli");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_poi_message).getVisibility());
        assertEquals("Telecamera Largo Cairoli", text(R.id.tv_poi_title));
        assertTrue(text(R.id.tv_poi_sub_title).startsWith("Distanza: "));
        activity.findViewById(R.id.btn_box_toogle).performClick();
        idle(100);
        EventsDetailDialogFragment detail = (EventsDetailDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EventsDetailDialogFragment.TAG);
        assertNotNull(detail);
        assertTrue(detail.getDialog().isShowing());
    }

    @Test
    public void trafficAlertTapShowsItsMessagesAndAMapTapHidesTheBox() throws Exception {
        openHome();
        tapMarker("Traffico bloccato");
        View box = activity.findViewById(R.id.container_poi_message);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("Traffico bloccato", text(R.id.tv_poi_title));
        assertTrue(text(R.id.tv_poi_sub_title), text(R.id.tv_poi_sub_title).contains("Viale Certosa"));
        assertEquals("Traffico bloccato per incidente", text(R.id.tv_poi_message_1));
        assertNotNull(mapFragment.getCurrentSelectedMarker());

        tap(new Point(10, 300));
        assertEquals(View.GONE, box.getVisibility());
        assertNull(mapFragment.getCurrentSelectedMarker());
    }

    @Test
    public void fieraMilanoPoiOpensTheFieraMilanoList() throws Exception {
        openHome();
        tapMarker("Fiera Milano City - MiCo");
        activity.findViewById(R.id.btn_box_toogle).performClick();
        idle(300);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EventsFragment.TAG).isVisible());
        assertTrue(activity.findViewById(R.id.btn_switch_fiera_milano).isSelected());
    }

    @Test
    public void cameraLeavingTheFairAreaIsMovedBack() throws Exception {
        openHome();
        moveCamera(new LatLng(41.9, 12.5), 14);
        assertTrue(C.EXPO_BOUND.contains(map.getCameraPosition().target));

        moveCamera(C.MILAN, 8);
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertFalse(BoundsUtils.contains(visible, C.EXPO_BOUND));
        assertTrue(C.EXPO_BOUND.contains(map.getCameraPosition().target));
    }
}
