/*
 * Drives the main screen's side menu under Robolectric on a fixed 360x640 dp screen. Each test
 * creates the service and then builds the main activity. It taps the action bar handle and menu
 * rows through shadows and runs the looper so fragment transactions and the closing of the menu
 * finish. It then checks which section fragment is visible, hidden or removed, and which row the
 * adapter marks as selected. The last test sends a synthetic horizontal swipe to the decor view.
 */
package it.lorravio.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import it.lorravio.events.fragment.EventsFragment;
import it.lorravio.events.fragment.EventsHomeFragment;
import it.lorravio.events.fragment.FavouriteFragment;
import it.lorravio.events.fragment.InfoFragment;
import it.packetloss.infobluexpo.R;

/**
 * The main screen's side menu switches sections, a tap on the current row only closes it, the highlight
 * follows the section shown, and after Home, menu, Events a swipe still opens the menu.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MainMenuTest extends AppTest {

    @Test
    public void menuRowsAndInfoSwitchSections() throws Exception {
        LorraVioEventsActivity activity = startMain();
        ListView rows = activity.findViewById(R.id.menu_list);

        openMenuAndPick(activity, 1);
        // Home is kept and only hidden when Events shows, while the other sections replace each
        // other: Favourites removes Events, and Info removes Favourites.
        Fragment events = section(activity, EventsFragment.TAG);
        assertTrue(events.isVisible());
        assertTrue(section(activity, EventsHomeFragment.TAG).isHidden());
        assertFalse(activity.isMenuOpen());
        assertEquals(1, highlightedRow(rows));

        // Picking the current row again only closes the menu; assertSame proves the Events
        // fragment was not created again.
        openMenuAndPick(activity, 1);
        assertFalse(activity.isMenuOpen());
        assertSame(events, section(activity, EventsFragment.TAG));

        openMenuAndPick(activity, 2);
        assertTrue(section(activity, FavouriteFragment.TAG).isVisible());
        assertNull(section(activity, EventsFragment.TAG));

        // Info is reached from the menu footer, not from a row, so afterwards no row is
        // highlighted and highlightedRow gives -1.
        activity.findViewById(R.id.actionbar_menu_handle).performClick();
        activity.findViewById(R.id.main_menu_footer_btn_info).performClick();
        idle(400);
        assertTrue(section(activity, InfoFragment.TAG).isVisible());
        assertNull(section(activity, FavouriteFragment.TAG));
        assertEquals(-1, highlightedRow(rows));

        // Back to Home: the hidden Home fragment shows again, Info is removed and row 0 is
        // highlighted.
        openMenuAndPick(activity, 0);
        assertTrue(section(activity, EventsHomeFragment.TAG).isVisible());
        assertNull(section(activity, InfoFragment.TAG));
        assertEquals(0, highlightedRow(rows));
    }

    @Test
    public void highlightFollowsTheSectionShownOutsideTheMenu() throws Exception {
        LorraVioEventsActivity activity = startMain();
        ListView rows = activity.findViewById(R.id.menu_list);
        assertEquals(0, highlightedRow(rows));
        // Switching without the menu must still move the highlight, here from row 0 to row 2.
        activity.switchToSection(FavouriteFragment.TAG);
        idle(100);
        assertEquals(2, highlightedRow(rows));
    }

    @Test
    public void swipeOpensTheMenuOnEventsAfterHomeMenuEvents() throws Exception {
        LorraVioEventsActivity activity = startMain();
        openMenuAndPick(activity, 1);
        assertFalse(activity.isMenuOpen());

        View screen = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        float y = screen.getHeight() / 2f;
        // Down, two moves and up, 20 ms apart, at x = 20, 120, 220 and 220, because Math.min caps
        // the step at 2. The finger lifts where the last move ended, after a 200 px drag to the
        // right from near the left edge at mid height.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent ev = MotionEvent.obtain(t, t + i * 20, actions[i], 20 + Math.min(i, 2) * 100, y, 0);
            screen.dispatchTouchEvent(ev);
            // MotionEvent instances come from a pool; recycle returns each one after it has been
            // dispatched.
            ev.recycle();
        }
        assertTrue(activity.isMenuOpen());
    }

    private LorraVioEventsActivity startMain() throws Exception {
        createService();
        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        // A short idle lets the work posted during setup run before the first check.
        idle(100);
        return activity;
    }

    /** Opens the menu with the action bar's handle, taps the row, and waits for the menu to close. */
    private static void openMenuAndPick(LorraVioEventsActivity activity, int row) throws Exception {
        activity.findViewById(R.id.actionbar_menu_handle).performClick();
        assertTrue(activity.isMenuOpen());
        ListView rows = activity.findViewById(R.id.menu_list);
        // performItemClick calls the list's item click listener for that position, as a tap would,
        // without any touch events.
        shadowOf(rows).performItemClick(row);
        // 400 ms of looper time lets the section change and the menu close before the caller
        // asserts.
        idle(400);
    }

    private static Fragment section(LorraVioEventsActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The row the menu shows as current, or -1. */
    private static int highlightedRow(ListView rows) {
        // Checks every row and keeps the last selected one, so when several rows are selected the
        // highest index wins.
        int found = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so the selected state comes
            // from the adapter's own logic, not from rows already on screen.
            if (rows.getAdapter().getView(i, null, rows).isSelected()) {
                found = i;
            }
        }
        return found;
    }
}
