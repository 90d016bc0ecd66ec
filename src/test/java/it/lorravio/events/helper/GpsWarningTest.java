/*
 * Checks the GPS warning dialog of LorraVioEventsActivity, with the shadow LocationManager
 * switched off and then on. The test starts the screen with setup(), then cycles it through pause,
 * stop, start and resume to count as a new start. After each start it finds the dialog by its tag
 * and clicks its buttons, which are TextViews in the dialog's view. Started activities are read
 * from the activity's shadow.
 */
package it.lorravio.events.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.dialog.GpsWarningDialogFragment;
import it.packetloss.infobluexpo.R;

/**
 * The GPS warning: each start of a screen with GPS off shows the warning; its first button opens the location settings, the
 * second only closes it; with GPS on no warning shows.
 */
public class GpsWarningTest extends AppTest {

    private static DialogFragment warning(LorraVioEventsActivity activity) {
        // Null when no warning is shown, which is how the test tells that the dialog was
        // dismissed.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(GpsWarningDialogFragment.TAG);
    }

    private static void click(DialogFragment dialog, int button) throws InterruptedException {
        ((TextView) dialog.getView().findViewById(button)).performClick();
        // Clicking and then idling lets the dismissal and any started intent finish before the
        // next check.
        idle(100);
    }

    @Test
    public void eachScreenStartWithGpsOffShowsTheWarning() throws Exception {
        createService();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // From Android 9 the location mode the warning reads is only on or off: the user turns location off.
        shadowOf(location).setLocationEnabled(false);
        ActivityController<LorraVioEventsActivity> screen = Robolectric.buildActivity(LorraVioEventsActivity.class).setup();
        LorraVioEventsActivity activity = screen.get();

        DialogFragment dialog = warning(activity);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("IMPOSTAZIONI", ((TextView) dialog.getView().findViewById(R.id.textView_yes)).getText().toString());
        click(dialog, R.id.textView_yes);
        // getNextStartedActivity takes the recorded intent off the queue, so the null check after
        // the "no" button sees only what was started later.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(warning(activity));

        // A full pause-to-resume cycle stands for leaving and returning to the screen. With
        // location still off, the warning must come back.
        screen.pause().stop().start().resume();
        idle(100);
        dialog = warning(activity);
        assertNotNull(dialog);
        click(dialog, R.id.textView_no);
        assertNull(warning(activity));
        // The second button must close the warning without starting any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(location).setLocationEnabled(true);
        // The same cycle with location on must show no warning.
        screen.pause().stop().start().resume();
        idle(100);
        assertNull(warning(activity));
    }
}
