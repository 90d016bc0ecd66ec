/*
 * Checks how the Home map's layers respond to the layer selection dialog and to zoom. openHome
 * waits until every layer is on the map, zoomOnMilan moves the camera over Milan, and shown reads
 * a POI marker's visibility by its title. Taps in the dialog store SETTINGS_FLAG values in
 * SettingsPref at once, and the map hides the affected layers once the dialog closes. Flags stored
 * before the activity starts are applied to the layers as they load.
 */
package it.lorravio.events.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.constants.C;
import it.lorravio.events.preferences.SettingsPref;
import it.lorravio.events.preferences.SettingsPref.SETTINGS_FLAG;
import it.openreply.qmaplibrary.QMapFragment;
import it.packetloss.infobluexpo.R;

/**
 * The layer selection dialog from the Home screen, and the visibility rules of the Home map's markers:
 * by setting and by zoom (the MarkerMinZoom rules of the fair layers).
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SelectionDialogTest extends AppTest {

    private LorraVioEventsActivity activity;
    private GoogleMap map;

    private void openHome() throws Exception {
        createService();
        activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        map = homeMap(activity).getExtendedMap();
        // The exact counts matter: the tests later take get(0) of the polygons and polylines, so
        // waiting for 4 polylines and 1 polygon ensures those layers exist before they are read.
        assertTrue(idleUntil(() -> map.getMarkers().size() > 30 && map.getPolylines().size() == 4 && map.getPolygons().size() == 1));
    }

    private void zoomOnMilan(float zoom) throws Exception {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(C.MILAN, zoom));
        // The camera move affects marker visibility only after the main looper runs, hence the
        // short idle.
        idle(100);
    }

    /** Whether the marker of the POI with this title is visible. */
    private boolean shown(String title) {
        // Visibility is collected into a map keyed by POI title; if two POIs share a title, the
        // later marker's value wins.
        Map<String, Boolean> visible = new HashMap<>();
        for (Marker m : map.getMarkers()) {
            if (m.getData() instanceof QMapFragment.MarkerData) {
                visible.put(((QMapFragment.MarkerData) m.getData()).poi.getTitle(), m.isVisible());
            }
        }
        // Failing here, with the title as the message, means no POI marker of that name exists,
        // which differs from a marker that is only hidden.
        assertTrue(title, visible.containsKey(title));
        return visible.get(title);
    }

    private static boolean flag(SETTINGS_FLAG flag) {
        return SettingsPref.getInstance().isSettingsPermissionForKey(flag);
    }

    @Test
    public void selectionStoresTheFlagsAndClosingHidesTheLayers() throws Exception {
        openHome();
        zoomOnMilan(12);
        // At zoom 12 these three are already visible, so their hiding later can only come from the
        // dialog.
        assertTrue(shown("Traffico bloccato") && shown("Stazione di Milano Centrale") && shown("DUOMO"));

        activity.findViewById(R.id.btn_selection).performClick();
        idle(100);
        SelectionDialogFragment dialog = (SelectionDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SelectionDialogFragment.TAG);
        assertTrue(dialog.getDialog().isShowing());
        View content = dialog.getView();
        ViewGroup groups = content.findViewById(R.id.listView);
        // The first group is expanded through its header, then the second check inside it and the
        // two switches are tapped; the flag assertions below show which settings they turned off,
        // with EXPO_CAMERA left on.
        View transport = groups.getChildAt(0);
        transport.findViewById(R.id.item_group).performClick();
        ViewGroup checks = transport.findViewById(R.id.list_checks);
        checks.getChildAt(1).findViewById(R.id.item_selection_subcontainer).performClick();
        content.findViewById(R.id.switch_event_traffic).performClick();
        content.findViewById(R.id.switch_varchi).performClick();
        assertFalse(flag(SETTINGS_FLAG.EXPO_TRAIN_STATION));
        assertFalse(flag(SETTINGS_FLAG.EXPO_TRAFFIC_EVENTS));
        assertFalse(flag(SETTINGS_FLAG.EXPO_VARCHI));
        assertFalse(flag(SETTINGS_FLAG.EXPO_METRO_ATM_STATION));
        assertTrue(flag(SETTINGS_FLAG.EXPO_CAMERA));

        content.findViewById(R.id.imageView_close).performClick();
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SelectionDialogFragment.TAG));
        // After closing, traffic events, stations and DUOMO are hidden while the camera stays, and
        // the polygon and the first polyline are hidden as well.
        assertFalse(shown("Traffico bloccato") || shown("Incidente"));
        assertFalse(shown("Stazione di Milano Centrale") || shown("DUOMO"));
        assertTrue(shown("Telecamera Largo Cairoli"));
        assertFalse(map.getPolygons().get(0).isVisible());
        assertFalse(map.getPolylines().get(0).isVisible());
    }

    @Test
    public void storedSettingsHideTheLayersLoadedAfterThem() throws Exception {
        // The flags are stored before openHome, so these layers are hidden as they load rather
        // than by any dialog action.
        SettingsPref.getInstance().setSettingsPermission(SETTINGS_FLAG.EXPO_AIRPORT_SEA, false);
        SettingsPref.getInstance().setSettingsPermission(SETTINGS_FLAG.EXPO_VARCHI, false);
        openHome();
        zoomOnMilan(14);
        assertFalse(shown("Bus per Linate - San Babila"));
        assertTrue(shown("Telecamera Largo Cairoli"));
        assertFalse(shown("Varco Corso di Porta Romana"));
        assertFalse(map.getPolygons().get(0).isVisible());
        assertTrue(map.getPolylines().get(0).isVisible());
    }

    @Test
    public void fairLayersShowFromTheirMinimumZoom() throws Exception {
        openHome();
        // Each layer has its own minimum zoom: the varco shows from 13, the city event from 14 and
        // BikeMi from 15; going back to 12 hides the varco again, while the camera stays visible
        // at 12.
        zoomOnMilan(13);
        assertTrue(shown("Varco Corso di Porta Romana"));
        assertFalse(shown("La Traviata al Teatro alla Scala"));
        zoomOnMilan(14);
        assertTrue(shown("La Traviata al Teatro alla Scala"));
        assertFalse(shown("BikeMi Duomo"));
        zoomOnMilan(15);
        assertTrue(shown("BikeMi Duomo"));
        zoomOnMilan(12);
        assertFalse(shown("Varco Corso di Porta Romana"));
        assertTrue(shown("Telecamera Largo Cairoli"));
    }
}
