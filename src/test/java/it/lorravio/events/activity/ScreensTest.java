/*
 * Drives several stand-alone screens through Robolectric the way a user would, and checks where
 * each one leads. It covers the terms page reopened with SKIP_TNC set, the Info button into the
 * terms, the splash after a Play services resolution, the progress dialog of InfoActivity,
 * KillerActivity in both of its modes, and the stand-alone Favourites and Info activities. Each
 * test builds its activity afresh. Tests that need the network service call createService first,
 * and those that look up fragments idle the main looper first so that pending transactions are
 * committed.
 */
package it.lorravio.events.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.activity.base.KillerActivity;
import it.lorravio.events.fragment.FavouriteFragment;
import it.lorravio.events.fragment.InfoFragment;
import it.lorravio.events.preferences.SettingsPref;
import it.obtazo.internal.constants.C;
import it.packetloss.infobluexpo.R;

/**
 * The splash after Play services are resolved, the terms opened again and their other links, Info, KillerActivity
 * and the stand-alone Favourites and Info screens with their progress dialog, driven as a user runs them.
 */
public class ScreensTest extends AppTest {

    @Test
    public void termsOpenedAgainOnlyCloseAndOpenOtherLinksInTheBrowser() {
        // The flag is stored before the activity is built, so the screen starts in the mode this
        // test expects: an enabled button labelled with the shared close string.
        SettingsPref.getInstance().setSettingsPermission(SettingsPref.SETTINGS_FLAG.SKIP_TNC, true);
        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class).setup().get();
        WebView page = terms.findViewById(R.id.tnc_webView_text);
        Button button = terms.findViewById(R.id.tnc_btn_accept);
        assertTrue(button.isEnabled());
        assertEquals(terms.getString(it.obtazo.R.string.close), button.getText().toString());

        // A true result means the WebViewClient consumed the link, and the ACTION_VIEW intent that
        // follows shows it was handed to an external viewer with the same URI.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.org/privacy"));
        Intent browser = shadowOf(terms).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://example.org/privacy"), browser.getData());

        // The browser intent was already taken off the queue above, so a null here proves the
        // click launched nothing further and only finished the screen.
        button.performClick();
        assertTrue(terms.isFinishing());
        assertNull(shadowOf(terms).getNextStartedActivity());
    }

    @Test
    public void infoButtonOpensTheTerms() {
        createService();
        LorraVioEventsActivity main = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        main.findViewById(R.id.main_menu_footer_btn_info).performClick();
        // The Info fragment arrives through a transaction on the main looper; without idling,
        // findFragmentByTag would return null and the next line would throw.
        shadowOf(main.getMainLooper()).idle();
        Fragment info = main.getSupportFragmentManager().findFragmentByTag(InfoFragment.TAG);
        info.getView().findViewById(R.id.info_button_tnc).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashGoesOnOncePlayServicesAreResolved() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result is delivered by hand, RESULT_OK with no data, as if the resolution had
        // succeeded; the splash must then start the terms and finish itself.
        splash.onActivityResult(C.PLAY_SERVICES_RESOLUTION_REQUEST, Activity.RESULT_OK, null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void twoProgressDialogsAreHiddenByOneHide() {
        createService();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The dialog is shown twice before the looper runs, and a single hide afterwards must
        // still leave no "progress_dialog" fragment behind.
        info.showProgressDialog();
        info.showProgressDialog();
        shadowOf(info.getMainLooper()).idle();
        info.hideProgressDialog();
        shadowOf(info.getMainLooper()).idle();
        assertNull(info.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
    }

    @Test
    public void killerOpensTheSplashAgain() {
        // Only create() runs, so both the launch of the splash and the finish happen within
        // onCreate.
        KillerActivity killer = Robolectric.buildActivity(KillerActivity.class).create().get();
        Intent next = shadowOf(killer).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(killer.isFinishing());
    }

    @Test
    public void killerWhileKillingActivitiesOnlyClearsTheFlagAndFinishes() {
        // With KILLING_ACTIVITIES already set, the killer must not restart the splash, and it
        // resets the flag to false so the next KillerActivity behaves as in the test above.
        SettingsPref.getInstance().setSettingsPermission(SettingsPref.SETTINGS_FLAG.KILLING_ACTIVITIES, true);
        KillerActivity killer = Robolectric.buildActivity(KillerActivity.class).create().get();
        assertNull(shadowOf(killer).getNextStartedActivity());
        assertFalse(SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.KILLING_ACTIVITIES));
        assertTrue(killer.isFinishing());
    }

    @Test
    public void standAloneFavouritesAndInfoShowTheirFragmentWithoutTheMenuHandle() {
        createService();
        assertShowsWithoutMenuHandle(Robolectric.buildActivity(FavouriteActivity.class).setup().get(), FavouriteFragment.TAG);
        assertShowsWithoutMenuHandle(Robolectric.buildActivity(InfoActivity.class).setup().get(), InfoFragment.TAG);
    }

    /**
     * Shared check for both stand-alone screens: after the looper runs, the fragment under the tag
     * is visible and the menu handle inside the action bar container is GONE.
     */
    private static void assertShowsWithoutMenuHandle(FragmentActivity activity, String tag) {
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
        View bar = activity.findViewById(R.id.action_bar_container);
        assertEquals(View.GONE, bar.findViewById(R.id.actionbar_menu_handle).getVisibility());
    }
}
