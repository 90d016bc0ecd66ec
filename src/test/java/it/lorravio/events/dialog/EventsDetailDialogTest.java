/*
 * Opens the event detail dialog from the Events lists and drives its WebView links the way the
 * page would. It does so by calling the WebViewClient's shouldOverrideUrlLoading with the
 * addcalendar, addfavourites, addtomap and close URLs. Each link is checked by its effect: a
 * calendar insert intent, a stored favourite with its toast, the dialog being removed, or the Home
 * screen showing the matching fair POI. openDetail builds the shared starting point: the service
 * is ready, the Events section is on the chosen list and its first row has been tapped.
 */
package it.lorravio.events.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.fragment.EventsFragment;
import it.lorravio.events.fragment.EventsHomeFragment;
import it.lorravio.events.model.FavouriteEvent;
import it.packetloss.infobluexpo.R;

/**
 * The event detail dialog's page and its links (calendar, favourites, map, close), opened from the Events lists.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EventsDetailDialogTest extends AppTest {

    @Test
    public void detailPageLinksAddToCalendarAndFavouritesAndClose() throws Exception {
        LorraVioEventsActivity activity = openDetail(EventsFragment.SECTION.EVENTI_IN_CITTA, R.id.list_eventi_in_citta);
        WebView page = detailPage(activity);
        // The page is the bundled event.html asset, loaded with the event's type in its query
        // string.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///android_asset/event.html?type=expo_citta&"));
        WebViewClient links = shadowOf(page).getWebViewClient();

        // The calendar link carries the event name URL-encoded in its name parameter; the intent's
        // TITLE extra must hold it decoded, with each %20 back as a space.
        assertTrue(links.shouldOverrideUrlLoading(page, "http://addcalendar?name=La%20Traviata%20al%20Teatro%20alla%20Scala"));
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.getData());
        assertEquals("La Traviata al Teatro alla Scala", calendar.getStringExtra(CalendarContract.Events.TITLE));

        // The stored row takes the event's poi id and title, and the toast names the same title.
        assertTrue(links.shouldOverrideUrlLoading(page, "http://addfavourites"));
        assertEquals("Aggiunto ai preferiti: La Traviata al Teatro alla Scala", latestToast());
        List<FavouriteEvent> stored = LorraVioApplication.self().getDbHelper().getFavoriteDao().findAll();
        assertEquals(1, stored.size());
        assertEquals("expo_cittaEC-101", stored.get(0).getPoiId());
        assertEquals("La Traviata al Teatro alla Scala", stored.get(0).getTitle());

        // The harmless mistake: the same event again.
        assertTrue(links.shouldOverrideUrlLoading(page, "http://addfavourites"));
        // The second add must not insert a duplicate: the toast switches to the already-present
        // message and the count stays at 1.
        assertEquals("Questo evento è già nei preferiti", latestToast());
        assertEquals(1, LorraVioApplication.self().getDbHelper().getFavoriteDao().findAll().size());

        assertTrue(links.shouldOverrideUrlLoading(page, "http://close"));
        // The close link removes the dialog through a fragment transaction, so the looper is idled
        // before the tag lookup.
        idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(EventsDetailDialogFragment.TAG));
    }

    /** A Fiera Milano event is shown on Home as the fair POI of the same id. */
    @Test
    public void addToMapOfFieraMilanoEventSelectsTheFairPoiOnHome() throws Exception {
        LorraVioEventsActivity activity = openDetail(EventsFragment.SECTION.FIERA_MILANO, R.id.list_fiera_milano);
        WebView page = detailPage(activity);

        // addtomap must remove both the dialog and the Events fragment and bring back Home with
        // the POI title shown in its panel.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://addtomap"));
        idle(200);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(EventsDetailDialogFragment.TAG));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(EventsFragment.TAG));
        View home = activity.getSupportFragmentManager().findFragmentByTag(EventsHomeFragment.TAG).getView();
        assertTrue(home.isShown());
        assertEquals("Fiera Milano Rho", ((TextView) home.findViewById(R.id.tv_poi_title)).getText().toString());
        assertTrue(home.findViewById(R.id.tv_poi_title).isShown());
        // Selection is checked against the service's own POI object looked up by id, not by the
        // title shown.
        assertTrue(homeMap(activity).isMarkerSelected(service.getExpoPOIbyId("fierami1")));
    }

    /** The main screen on the given Events list, with the detail of its first row open. */
    private LorraVioEventsActivity openDetail(EventsFragment.SECTION section, int listId) throws Exception {
        createService();
        // Waiting for the POI list before the activity is built means the list's rows and the fair
        // POIs are both available to the tests.
        assertTrue(idleUntil(() -> !service.getExpoPOIList().isEmpty()));
        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        activity.switchToSection(EventsFragment.TAG, section);
        idle(100);
        ListView list = activity.findViewById(listId);
        // The list has no adapter until its data arrives, so a non-null adapter means the rows
        // exist before the first one is tapped.
        assertTrue(idleUntil(() -> list.getAdapter() != null));
        shadowOf(list).performItemClick(0);
        idle(100);
        return activity;
    }
}
