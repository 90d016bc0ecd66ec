/*
 * JUnit base class run by Robolectric. Before each test it starts DataServer with dataDir and
 * points the library's HTTP layer at it through the qmap.base.url system property. After each test
 * it stops the server and clears the property, so no later test inherits it. Subclasses get
 * helpers that move the paused main looper forward in real time, register the service binder, and
 * find the Home map, the detail page and the text of the latest toast.
 */
package it.lorravio.events;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.fragment.EventsHomeFragment;
import it.lorravio.events.fragment.abstracts.LorraVioExpoMapFragment;
import it.lorravio.events.service.LorraVioService;
import it.packetloss.infobluexpo.R;
import server.DataServer;

/**
 * Base of the app's tests: the data server stand-in on a free local port with the sample data (or a test's own
 * folder), the app pointed at it, and the steps the host takes (binding the service, running the main looper on).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;
    protected DataServer server;
    protected LorraVioService service;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = DataServer.start(0, dataDir());
        // URLConnectionUtils reads this property on every connection, so each request made during
        // the test goes to this server and not to the hosts in the app's URLs.
        System.setProperty("qmap.base.url", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that later code opens the URLs exactly as written again.
        System.clearProperty("qmap.base.url");
    }

    /**
     * Subclasses override this to serve a folder of their own; the path is relative to the working
     * directory.
     */
    protected File dataDir() {
        return new File("stubs/server/data");
    }

    /** Runs the main looper on for about ms milliseconds, letting the background tasks answer meanwhile. */
    protected static void idle(long ms) throws InterruptedException {
        // The real sleep lets background threads finish their requests, while idleFor moves the
        // paused looper clock so posted and delayed messages run. ms is rounded up to whole 50 ms
        // steps: 1600 gives 32 steps, 30 gives one.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the main looper on until the condition holds, for 10 s at most. */
    protected static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // 200 rounds of idle(50) come to about 10 s; the condition is checked once more after the
        // last round, so a change in that round still counts.
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return true;
            }
            idle(50);
        }
        return condition.call();
    }

    /** Creates the background service and hands its binder to whoever binds it, as the system does. */
    protected LorraVioService createService() {
        service = Robolectric.buildService(LorraVioService.class).create().get();
        // Robolectric does not bind services on its own; this registration makes bindService for
        // this component deliver the service's own binder. onBind receives a null Intent here, so
        // it must not read it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LorraVioService.class), service.onBind(null));
        return service;
    }

    /** The Home map of the main screen. */
    protected static LorraVioExpoMapFragment homeMap(LorraVioEventsActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(EventsHomeFragment.TAG);
        // The map is a child fragment of the Home section, so it is looked up in Home's child
        // manager by its container id, not by tag.
        return (LorraVioExpoMapFragment) home.getChildFragmentManager().findFragmentById(R.id.fragment_infotraffic);
    }

    /** The detail dialog's page, once the dialog shows. */
    protected static WebView detailPage(FragmentActivity activity) {
        EventsDetailDialogFragment detail = (EventsDetailDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EventsDetailDialogFragment.TAG);
        // Fails the test unless the dialog is showing; the page is then taken from the fragment's
        // own view.
        assertTrue(detail.getDialog().isShowing());
        return detail.getView().findViewById(R.id.web_view);
    }

    /** The text of the latest toast: the app's toasts show it in their own view. */
    protected static String latestToast() {
        // Assumes the latest toast uses the layout that contains toast_text; otherwise
        // findViewById returns null.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }
}
