/*
 * Builds LorraVioEventsActivity, takes its home LorraVioExpoMapFragment and the extended GoogleMap
 * behind it, and waits until the layers are drawn. Only then does it move the camera, deliver
 * location fixes and dispatch real touch events at projected screen points. The activity,
 * mapFragment and map fields are set by openHome and read by every helper, so a test must call
 * openHome, or fill them itself, before using them. Markers are found through the POI stored in
 * their QMapFragment.MarkerData. The last tests call library pieces directly: the tile providers,
 * the bounds helper and BiMapUtils.
 */
package it.lorravio.events.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.constants.C;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.fragment.abstracts.LorraVioExpoMapFragment;
import it.openreply.qmaplibrary.QMapFragment;
import it.openreply.qmaplibrary.cache.DiskLruImageCache;
import it.openreply.qmaplibrary.map.provider.CustomUrlTileProvider;
import it.openreply.qmaplibrary.map.provider.CustomUrlTileProvider_disk;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.BiMapUtils;
import it.openreply.qmaplibrary.utils.BoundsUtils;
import it.openreply.qmaplibrary.utils.QMapUtils;
import it.packetloss.infobluexpo.R;

/**
 * The Home map and its marker taps on a portrait screen (360 x 592 px at mdpi): the layers, the range label, the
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
        // Waiting on all three counts at once keeps tests from starting on a half-built map: more
        // than 30 markers, exactly 4 polylines and exactly 1 polygon.
        assertTrue(idleUntil(() -> map.getMarkers().size() > 30 && map.getPolylines().size() == 4 && map.getPolygons().size() == 1));
    }

    private void moveCamera(LatLng target, float zoom) throws Exception {
        // moveCamera applies at once. The idle after it lets the fragment's camera-change handling
        // run, such as the repositioning that cameraLeavingTheFairAreaIsMovedBack expects.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
        idle(100);
    }

    private static POI poi(Marker marker) {
        // Markers whose data is not MarkerData give null, and every helper skips them.
        return marker.getData() instanceof QMapFragment.MarkerData ? ((QMapFragment.MarkerData) marker.getData()).poi : null;
    }

    private Marker marker(String title) {
        for (Marker m : map.getMarkers()) {
            // The first marker whose POI title matches wins, so titles used by the tests must be
            // unique among the markers.
            if (poi(m) != null && title.equals(poi(m).getTitle())) {
                return m;
            }
        }
        // Fails with the title searched for, rather than leaving a null for a later step to trip
        // on.
        throw new AssertionError("no marker " + title);
    }

    private Set<String> types(boolean visibleOnly) {
        Set<String> types = new HashSet<>();
        for (Marker m : map.getMarkers()) {
            // With visibleOnly false every loaded type counts, hidden or not, which shows what was
            // loaded as opposed to what is drawn.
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
        // Down and up share one down time and lie 50 ms apart at the same point with no move
        // between, so the view sees a tap and not a drag; coordinates are pixels within the map
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle(100);
    }

    /** Centres the camera on the marker at zoom 14 and taps it. */
    private void tapMarker(String title) throws Exception {
        Marker marker = marker(title);
        // Centring the marker first puts its projected point inside the 360 x 592 view, so the
        // computed tap lands on screen.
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

        // types(false) checks that every listed layer was loaded, whatever its visibility at zoom
        // 14.
        assertTrue(types(false).containsAll(Arrays.asList("alert", "event", "stations", "airport_sacbo", "airport",
                "parking", "sea_parking", "cameras", "bikestations", "autservice", "outlets", "mm_stations",
                "areac_points", "expo_citta", "fierami")));
        // At zoom 12 the visible set must include these layers and must show none of autovelox,
        // tutor or service_area.
        moveCamera(C.MILAN, 12);
        Set<String> visible = types(true);
        assertTrue(visible.toString(), visible.containsAll(Arrays.asList("alert", "event", "stations", "airport",
                "cameras", "mm_stations", "fierami")));
        assertFalse(visible.contains("autovelox") || visible.contains("tutor") || visible.contains("service_area"));
        assertTrue(map.getPolygons().get(0).isVisible());
        // Checks the polygon and the first and last of the four polylines.
        assertTrue(map.getPolylines().get(0).isVisible() && map.getPolylines().get(3).isVisible());
    }

    private static Location fix(LatLng position) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(position.latitude);
        fix.setLongitude(position.longitude);
        // A 5 m accuracy, with both the wall-clock time and the elapsed-realtime stamp set to now,
        // so the fix reads as a current, precise position.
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
        // The shadow LocationManager hands the fix to the listeners registered by the app.
        shadowOf(locationManager).simulateLocation(fix(centrale));
        idle(200);
        assertEquals(View.VISIBLE, tracking.getVisibility());
        tracking.performClick();
        idle(200);
        // A tolerance of 1e-4 degrees is about 11 m of latitude.
        assertEquals(centrale.latitude, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(centrale.longitude, map.getCameraPosition().target.longitude, 1e-4);

        // Two seconds pass before the second fix is delivered, so it does not arrive in the same
        // instant as the first.
        idle(2000);
        // A fix far outside the fair area must hide the tracking button again.
        shadowOf(locationManager).simulateLocation(fix(new LatLng(41.9, 12.5)));
        idle(200);
        assertEquals(View.GONE, tracking.getVisibility());
    }

    @Test
    public void trackingTapBeforeTheMapIsReadyFromTheOpenMenuIsIgnored() throws Exception {
        createService();
        // Only create() has run, so the map is not ready when the menu opens.
        ActivityController<LorraVioEventsActivity> controller = Robolectric.buildActivity(LorraVioEventsActivity.class).create();
        activity = controller.get();
        activity.findViewById(R.id.actionbar_menu_handle).performClick();
        // The click is posted, not performed, so it runs on the main looper while the lifecycle
        // calls below advance, before the map is ready.
        new Handler(Looper.getMainLooper()).post(() -> activity.findViewById(R.id.map_btn_track).performClick());
        controller.start().resume().visible();
        map = homeMap(activity).getExtendedMap();
        // The ignored tap must leave the camera on its initial target.
        assertEquals(C.MILAN, map.getCameraPosition().target);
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

        // A point near the left edge, at mid-height, taken as empty map: tapping it must clear
        // both the box and the selected marker.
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
    public void flushingAGroupAtZoom16RemovesItsShownMarkersAndTheirPoisCanBeAddedAgain() throws Exception {
        openHome();
        Marker alert = marker("Traffico bloccato");
        moveCamera(alert.getPosition(), 16);
        // At zoom 16 the alert marker reports cluster group -1 before group 0 is flushed.
        assertEquals(-1, alert.getClusterGroup());
        // Flushing group 0 must remove the alert markers while the camera markers stay.
        mapFragment.flushMarkers(0);
        assertFalse(types(false).contains("alert"));
        assertTrue(types(false).contains("cameras"));
        mapFragment.deselectMarkerByPOI(poi(alert));
        // The marker is looked up again by title below, because the old Marker object was removed
        // by the flush.
        mapFragment.addMarker(poi(alert));
        idle(100);
        assertTrue(marker("Traffico bloccato").isVisible());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileProvidersGiveNoTileWithoutAnImageAndKeepAtMost4MiB() throws Exception {
        // The %d slots take zoom, x and y in that order, so getTile(x, y, zoom) asks for "z_x_y".
        // This URL returns JSON, not an image, so both providers must give no tile.
        String json = server.getBaseUrl() + "/geojson.php?type=metro&z=%d&x=%d&y=%d";
        // A disk cache of 1 << 20 bytes, which is 1 MiB, written as PNG at quality 100.
        DiskLruImageCache disk = new DiskLruImageCache(app, "tiles", 1 << 20, Bitmap.CompressFormat.PNG, 100);
        for (TileProvider provider : new TileProvider[]{new CustomUrlTileProvider(json), new CustomUrlTileProvider_disk(json, disk)}) {
            assertNull(provider.getTile(1, 2, 3));
            assertNull(provider.getTile(1, 2, 12));
        }
        // Two tiles of 2.4 to 3.3 MB each: the memory cache holds 4 MiB, so the second pushes the first out.
        File dir = Files.createTempDirectory("tiles").toFile();
        int[] pixels = new int[900 * 900];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // The fixed alpha byte makes every pixel opaque, and seed 1 makes the noise, and so
            // the file sizes, the same on every run.
            pixels[i] = 0xff000000 | random.nextInt();
        }
        Bitmap noise = Bitmap.createBitmap(pixels, 900, 900, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 2; x++) {
            // Files 12_0_0.png and 12_1_0.png match the template below for zoom 12 with x 0 and 1
            // and y 0.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "12_" + x + "_0.png"))) {
                noise.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // dir.toURI() ends in a separator, so the template resolves to files inside dir.
        TileProvider provider = new CustomUrlTileProvider(dir.toURI() + "%d_%d_%d.png");
        assertNotNull(provider.getTile(0, 0, 12));
        assertNotNull(provider.getTile(1, 0, 12));
        // Once the first file is deleted, a null tile proves the provider evicted it from memory
        // and had to read the file again.
        assertTrue(new File(dir, "12_0_0.png").delete());
        assertNull(provider.getTile(0, 0, 12));
    }

    @Test
    public void cameraLeavingTheFairAreaIsMovedBack() throws Exception {
        openHome();
        // A target far outside the fair area must be moved back inside EXPO_BOUND once the camera
        // change is handled.
        moveCamera(new LatLng(41.9, 12.5), 14);
        assertTrue(C.EXPO_BOUND.contains(map.getCameraPosition().target));

        // Zoomed out to 8, the BoundsUtils check on the visible region and EXPO_BOUND fails, yet
        // the target must still end inside the bound.
        moveCamera(C.MILAN, 8);
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertFalse(BoundsUtils.contains(visible, C.EXPO_BOUND));
        assertTrue(C.EXPO_BOUND.contains(map.getCameraPosition().target));
    }

    @Test
    public void rangeBoundsAndTheMarkerMapHoldTheirValues() {
        // 1740 m centred on 0, 0 gives 870 m to each edge
        LatLng center = new LatLng(0, 0);
        LatLngBounds bounds = BoundsUtils.createBoundsWithCenterAndLatLngDistance(center, 1740);
        // The tolerance is 1.1% of 870 m, about 9.6 m. The east, north and south edges are
        // measured along the axes through the centre.
        assertEquals(870, QMapUtils.distancePoint2Point(center, new LatLng(0, bounds.northeast.longitude)), 870 * 0.011);
        assertEquals(870, QMapUtils.distancePoint2Point(center, new LatLng(bounds.northeast.latitude, 0)), 870 * 0.011);
        assertEquals(870, QMapUtils.distancePoint2Point(center, new LatLng(bounds.southwest.latitude, 0)), 870 * 0.011);

        BiMapUtils<String, String> markers = new BiMapUtils<>();
        markers.put("marker", "old poi");
        // Putting the same key twice replaces its value.
        markers.put("marker", "new poi");
        // Removing the old value must not touch the key's new mapping.
        markers.removeValue("old poi");
        assertEquals("new poi", markers.get("marker"));
    }
}
