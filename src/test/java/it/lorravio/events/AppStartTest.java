/*
 * Runs the first launch from start to end under Robolectric. Each activity is built from the
 * Intent the one before it started, because Robolectric records that Intent but does not launch
 * the activity. The service is created first so that binds made by the activities reach it. The
 * map check keeps running the main looper until the markers, polylines and polygon loaded from the
 * data server are present, then renders the decor view into a bitmap and writes it as a PNG.
 */
package it.lorravio.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import com.androidmapsextensions.GoogleMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import it.lorravio.events.activity.SplashActivity;
import it.lorravio.events.activity.TermsAndConditionsActivity;
import it.lorravio.events.fragment.EventsHomeFragment;
import it.lorravio.events.preferences.SettingsPref;
import it.packetloss.infobluexpo.R;

/**
 * The start and the terms as a user runs them, and the README's start: splash, terms accepted through the page's link and the
 * Accept button, the main screen with the Home map loaded from the data server, saved as target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStartTest extends AppTest {

    @Test
    public void firstRunGoesThroughTheTermsToTheHomeMap() throws Exception {
        createService();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: splash");
        // About 1.6 s of looper time must be enough for the splash to start the terms screen and
        // finish itself.
        idle(1600);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TermsAndConditionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TermsAndConditionsActivity terms = Robolectric.buildActivity(TermsAndConditionsActivity.class, next).setup().get();
        System.out.println("screen: terms");
        WebView page = terms.findViewById(R.id.tnc_webView_text);
        View accept = terms.findViewById(R.id.tnc_btn_accept);
        // The Accept button starts disabled; only the page's WebViewClient handling a URL load
        // enables it, and the next line makes that call directly.
        assertFalse(accept.isEnabled());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.mbtn/");
        assertTrue(accept.isEnabled());
        accept.performClick();
        // Accepting must save the SKIP_TNC flag in SettingsPref before the main screen is started.
        assertTrue(SettingsPref.getInstance().isSettingsPermissionForKey(SettingsPref.SETTINGS_FLAG.SKIP_TNC));
        Intent main = shadowOf(terms).getNextStartedActivity();
        assertEquals(LorraVioEventsActivity.class.getName(), main.getComponent().getClassName());

        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class, main).setup().get();
        System.out.println("screen: main");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EventsHomeFragment.TAG).isVisible());
        final GoogleMap map = homeMap(activity).getExtendedMap();
        // The data server's answers must produce more than 30 markers, exactly 4 polylines and 1
        // polygon; idleUntil gives the network tasks up to about 10 s.
        assertTrue(idleUntil(() -> map.getMarkers().size() > 30 && map.getPolylines().size() == 4 && map.getPolygons().size() == 1));
        System.out.println("screen: home map, " + map.getMarkers().size() + " markers");

        View screen = activity.getWindow().getDecorView();
        // The decor view has a real size because of the Config qualifiers: 360x640 dp at mdpi is
        // 360x640 px, and native graphics mode draws actual pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The build.dir property overrides the output folder; the default target is relative to
        // the working directory.
        File png = new File(System.getProperty("build.dir", "target"), "main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + png.getAbsolutePath());
    }
}
