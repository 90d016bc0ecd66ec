/*
 * Tests the destination search dialog opened from the Home screen's search button. Typed text is
 * geocoded after a pause, and matching places inside the fair area become suggestions. A tapped
 * suggestion closes the dialog, centres the Home map on the place and adds a visible marker there.
 * openSearch builds the main activity, waits for the map markers, opens the dialog and keeps its
 * input and suggestion list in fields, which search and the tests then drive. The fixed screen
 * qualifier gives every layout the same known size.
 */
package it.lorravio.events.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.packetloss.infobluexpo.R;

/**
 * The destination search opened from the Home screen, geocoding through the data server's
 * /maps/api/geocode/json (stubs/server/data/places.json), and its filter to the fair area.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DestinationSearchTest extends AppTest {

    /**
     * Set by openSearch at the start of every test and shared by the helpers.
     */
    private LorraVioEventsActivity activity;
    private GoogleMap map;
    private ChooseDestinationPathDialogFragment dialog;
    private EditText input;
    private ListView suggestions;

    private void openSearch() throws Exception {
        createService();
        activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        map = homeMap(activity).getExtendedMap();
        // The search is opened only once the Home map holds more than 30 markers, so every test
        // starts from a loaded map.
        assertTrue(idleUntil(() -> map.getMarkers().size() > 30));
        activity.findViewById(R.id.infotraffic_search_button).performClick();
        idle(100);
        // The dialog is found by type, not by tag, by scanning every fragment; if none matches,
        // dialog stays null and the isShowing check fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseDestinationPathDialogFragment) {
                dialog = (ChooseDestinationPathDialogFragment) f;
            }
        }
        assertTrue(dialog.getDialog().isShowing());
        input = dialog.getView().findViewById(R.id.edit_text_destination);
        suggestions = dialog.getView().findViewById(R.id.choose_destination_suggestions_list);
    }

    /** Types the text and waits for the search that follows the pause to show suggestions. */
    private List<String> search(String text) throws Exception {
        input.setText(text);
        assertTrue(idleUntil(() -> suggestions.getVisibility() == View.VISIBLE));
        // Each row view is built from the adapter and its recent-destination text is read, so the
        // list reflects what the adapter would display, whether or not the row is laid out on
        // screen.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            View row = suggestions.getAdapter().getView(i, null, suggestions);
            rows.add(((TextView) row.findViewById(R.id.tv_recent_destination)).getText().toString());
        }
        return rows;
    }

    @Test
    public void tappedSuggestionBecomesADestinationMarkerInView() throws Exception {
        openSearch();
        List<String> rows = search("Duomo");
        assertEquals(1, rows.size());
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        idle(200);
        assertFalse(dialog.isAdded());
        // The expected point is compared with the camera target and with each marker's position,
        // within 1e-6 degrees on each axis.
        LatLng duomo = new LatLng(45.4641, 9.1919);
        assertEquals(duomo.latitude, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(duomo.longitude, map.getCameraPosition().target.longitude, 1e-6);
        boolean found = false;
        for (Marker m : map.getMarkers()) {
            // The loop ORs over all markers, so any one visible marker at that position is enough.
            found |= m.isVisible() && Math.abs(m.getPosition().latitude - duomo.latitude) < 1e-6
                    && Math.abs(m.getPosition().longitude - duomo.longitude) < 1e-6;
        }
        assertTrue(found);
    }

    @Test
    public void fewerThanThreeCharactersClearTheSuggestions() throws Exception {
        openSearch();
        search("Duomo");
        // Dropping to two characters must hide the list and empty the adapter; the search before
        // it makes sure there was something to clear.
        input.setText("Du");
        assertTrue(idleUntil(() -> suggestions.getVisibility() == View.GONE));
        assertEquals(0, suggestions.getAdapter().getCount());
    }

    @Test
    public void noPlaceFoundShowsTheTypedText() throws Exception {
        openSearch();
        // A text with no match must show the error view with the typed text echoed back, and keep
        // the suggestion list hidden.
        input.setText("Xyzzy");
        View error = dialog.getView().findViewById(R.id.choose_destination_error);
        assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("Xyzzy", ((TextView) dialog.getView().findViewById(R.id.choose_destination_error_customise)).getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
    }

    @Test
    public void suggestionsKeepOnlyMatchingPlacesInsideTheFairArea() throws Exception {
        openSearch();
        // places.json also holds a Piazza Dante in Rome and a Via Dante Alighieri in Lugano, outside EXPO_BOUND
        List<String> rows = search("Dante");
        // Of the places matching "Dante", only the one inside the area survives the filter.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Via Dante"));
    }
}
