/*
 * Drives the Favourites section of LorraVioEventsActivity under Robolectric, using the service
 * that AppTest's createService sets up. Each test first waits for the service's POIs and writes a
 * favourite through FavoriteDAO. Only then does it build the activity and open the section from
 * the side menu, so the stored row exists before the screen first loads. It then taps or swipes
 * the list and checks the adapter, the database, the empty-state container, the detail WebView or
 * the toast. idle and idleUntil run the looper so that clicks and loads settle before each
 * assertion.
 */
package it.lorravio.events.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.db.dao.FavoriteDAO;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.model.FavouriteEvent;
import it.lorravio.events.utils.LorraVioUtils;
import it.packetloss.infobluexpo.R;

/**
 * The Favourites section's stored list, the tap that opens the detail of the POI the service holds, the swipe
 * that removes a row, and a favourite whose POI the service no longer holds.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FavouriteFragmentTest extends AppTest {

    @Test
    public void favouritesListOpensTheDetailAndSwipeRemovesTheRow() throws Exception {
        createService();
        // createFavouriteEvent is handed the looked-up POI directly, so the test waits until the
        // service holds it rather than passing null.
        assertTrue(idleUntil(() -> service.getExpoPOIbyId("expo_cittaEC-101") != null));
        FavoriteDAO favourites = LorraVioApplication.self().getDbHelper().getFavoriteDao();
        favourites.insertOrUpdate(LorraVioUtils.createFavouriteEvent(service.getExpoPOIbyId("expo_cittaEC-101")));
        LorraVioEventsActivity activity = openFavourites();

        ListView list = activity.findViewById(R.id.favourite_list);
        assertEquals(View.GONE, activity.findViewById(R.id.no_favourites_container).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the title is read from what
        // the adapter builds and not from a laid-out child.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.item_favourite_title);
        assertEquals("La Traviata al Teatro alla Scala", title.getText().toString());

        shadowOf(list).performItemClick(0);
        idle(100);
        WebView page = detailPage(activity);
        // The detail page carries the POI's data in the "properties" query parameter of the URL
        // loaded into the WebView, which the shadow records as the last loaded URL.
        String properties = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("properties");
        assertTrue(properties, properties.contains("La Traviata al Teatro alla Scala"));

        View row = list.getChildAt(0);
        // The vertical centre of the first laid-out child, so the whole gesture stays inside that
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        // The end point follows the list width, so the finger always passes the middle by 30 px:
        // for a 360 px-wide list it travels from 20 to 210 px.
        swipe(list, 20, list.getWidth() / 2f + 30, y);
        idle(100);
        // The swipe must remove the row from the database as well as from the adapter.
        assertTrue(favourites.findAll().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favourites_container).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The harmless mistake: a stored favourite whose POI the service no longer holds. */
    @Test
    public void favouriteWhosePoiIsGoneShowsToast() throws Exception {
        createService();
        // Any loaded POI proves loading has finished, so expo_cittaEC-999 is missing because the
        // service lacks it, not because it has not arrived yet.
        assertTrue(idleUntil(() -> !service.getExpoPOIList().isEmpty()));
        // The favourite is built by hand because there is no POI to pass to createFavouriteEvent.
        FavouriteEvent gone = new FavouriteEvent();
        gone.setPoiId("expo_cittaEC-999");
        gone.setPoiTypeId("EC-999");
        gone.setType("expo_citta");
        gone.setTitle("Evento concluso");
        LorraVioApplication.self().getDbHelper().getFavoriteDao().insertOrUpdate(gone);
        LorraVioEventsActivity activity = openFavourites();

        shadowOf((ListView) activity.findViewById(R.id.favourite_list)).performItemClick(0);
        idle(100);
        assertEquals("Punto non disponibile sulla mappa", latestToast());
        // Besides the toast, no detail dialog may have been added under its tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(EventsDetailDialogFragment.TAG));
    }

    private LorraVioEventsActivity openFavourites() throws Exception {
        // setup() runs create, start, resume and visible, so the menu views exist and can be
        // clicked.
        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        // Position 2 of menu_list is the entry this test uses to reach the Favourites section.
        shadowOf((ListView) activity.findViewById(R.id.menu_list)).performItemClick(2);
        idle(200);
        return activity;
    }

    /** A finger put on the list at (fromX, y), moved sideways to toX and lifted. */
    private static void swipe(ListView list, float fromX, float toX, float y) {
        // All four events share this down time, as MotionEvent expects within one gesture.
        long down = SystemClock.uptimeMillis();
        // For 20 to 210 the x values are 20, 115, 210 and 210: the lift happens where the last
        // move ended, so the up adds no extra travel.
        float[] xs = {fromX, (fromX + toX) / 2, toX, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Event times step 20 ms apart (0, 20, 40, 60 ms after down), and the meta state is 0.
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            // dispatchTouchEvent handles the event synchronously, so it can go back to the pool
            // straight after.
            event.recycle();
        }
    }
}
