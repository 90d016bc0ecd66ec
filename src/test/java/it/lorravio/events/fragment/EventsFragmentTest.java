/*
 * Tests the Events section: its city and Fiera Milano lists with their progress views, the tap on
 * a row into the detail page, a 404 for the city events, and the addtomap link of a Fiera Milano
 * event that has no fair POI. dataDir picks the data folder by test method name, so two tests run
 * against a copy of the sample data with one entry removed. dropEventsCache resets the
 * ExpoNetworkService singleton before each test, because its cached lists would otherwise carry
 * over between tests in the same process.
 */
package it.lorravio.events.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioEventsActivity;
import it.lorravio.events.dialog.EventsDetailDialogFragment;
import it.lorravio.events.net.ExpoNetworkService;
import it.packetloss.infobluexpo.R;

/**
 * The Events section's two lists and the tap on a row, an error answer reported once to a list, and the Fiera Milano redirection with no fair POI of the same id.
 */
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EventsFragmentTest extends AppTest {

    /**
     * Gives each test its own empty folder, deleted afterwards, in which sampleDataWithout builds
     * the modified copy of the data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds the running test's method name for dataDir; renaming either special test without
     * updating the switch would run it on the full sample data.
     */
    @Rule
    public TestName test = new TestName();

    @Override
    protected File dataDir() {
        // For example, cityEventsNotFoundStayOnTheProgressView gets services.json without its
        // expo_citta entry, so only the city events request fails.
        switch (test.getMethodName()) {
            case "cityEventsNotFoundStayOnTheProgressView":
                return sampleDataWithout("services.json", "expo_citta");
            case "fieraMilanoEventWithoutFairPoiShowsToastOnAddToMap":
                return sampleDataWithout("geojson.json", "fierami");
            default:
                return super.dataDir();
        }
    }

    /** The event lists' cache lives as long as the process: each test starts without it. */
    @Before
    public void dropEventsCache() throws Exception {
        // The static _instance field is cleared by reflection, so the next access builds a fresh
        // service with an empty cache; this depends on the field keeping that exact name.
        Field instance = ExpoNetworkService.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void eventsShowsCityAndFieraMilanoListsAndOpensTheDetail() throws Exception {
        createService();
        // The service fetches the city events too: let it finish, then start from an empty cache.
        assertTrue(idleUntil(() -> !service.getExpoPOIList().isEmpty()));
        // Dropping the cache after the fetch means the activity's lists must load again, which is
        // why both progress views are visible at first.
        dropEventsCache();
        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        // Row 1 of the side menu opens the Events section.
        shadowOf((ListView) activity.findViewById(R.id.menu_list)).performItemClick(1);
        // The section is built at once, before the main looper hands it any answer.
        activity.getSupportFragmentManager().executePendingTransactions();

        ListView city = activity.findViewById(R.id.list_eventi_in_citta);
        View cityProgress = activity.findViewById(R.id.list_eventi_in_citta_progress);
        // Right after the transaction, the city container and its progress view show, before any
        // answer has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_eventi_in_citta_container).getVisibility());
        assertEquals(View.VISIBLE, cityProgress.getVisibility());
        assertTrue(idleUntil(() -> cityProgress.getVisibility() == View.GONE));
        assertEquals(Arrays.asList("La Traviata al Teatro alla Scala", "Mostra Leonardo da Vinci 1452-1519",
                "Concerto al Castello Sforzesco"), titles(city, R.id.title_city_events));

        // Switching swaps the containers' visibility, and the Fiera Milano list loads behind its
        // own progress view.
        activity.findViewById(R.id.btn_switch_fiera_milano).performClick();
        View fieraProgress = activity.findViewById(R.id.list_fiera_milano_progress);
        assertEquals(View.GONE, activity.findViewById(R.id.list_eventi_in_citta_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_fiera_milano_container).getVisibility());
        assertTrue(idleUntil(() -> fieraProgress.getVisibility() == View.GONE));
        assertEquals(Arrays.asList("Tuttofood 2015", "Salone Internazionale del Mobile", "HOST - Ospitalità professionale"),
                titles(activity.findViewById(R.id.list_fiera_milano), R.id.title_fiera_milano));

        activity.findViewById(R.id.btn_switch_eventi_in_citta).performClick();
        shadowOf(city).performItemClick(1);
        idle(100);
        WebView page = detailPage(activity);
        // The tapped row's event reaches the page in the properties query parameter; finding the
        // second title there confirms that the tap picked row 1 and not row 0.
        String properties = Uri.parse(shadowOf(page).getLastLoadedUrl()).getQueryParameter("properties");
        assertTrue(properties, properties.contains("Mostra Leonardo da Vinci 1452-1519"));
    }

    /** A 404 reaches the list's listener once, as a failure, so the list stays on its progress view. */
    @Test
    public void cityEventsNotFoundStayOnTheProgressView() throws Exception {
        createService();
        assertTrue(idleUntil(() -> !service.getExpoPOIList().isEmpty()));
        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        activity.switchToSection(EventsFragment.TAG);
        idle(100);

        ListView fiera = activity.findViewById(R.id.list_fiera_milano);
        // Both lists are asked for together: once the Fiera Milano list shows, the 404 has had its answer.
        assertTrue(idleUntil(() -> fiera.getAdapter() != null));
        // The extra 500 ms lets any late answer arrive, so the checks below cannot pass merely
        // because the city answer is still pending.
        idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_eventi_in_citta_progress).getVisibility());
        assertNull(((ListView) activity.findViewById(R.id.list_eventi_in_citta)).getAdapter());
    }

    @Test
    public void fieraMilanoEventWithoutFairPoiShowsToastOnAddToMap() throws Exception {
        createService();
        assertTrue(idleUntil(() -> !service.getExpoPOIList().isEmpty()));
        LorraVioEventsActivity activity = Robolectric.buildActivity(LorraVioEventsActivity.class).setup().get();
        // The list is opened directly, and with fierami removed from geojson.json the service
        // holds no fair POI for this event.
        activity.switchToSection(EventsFragment.TAG, EventsFragment.SECTION.FIERA_MILANO);
        idle(100);
        ListView fiera = activity.findViewById(R.id.list_fiera_milano);
        assertTrue(idleUntil(() -> fiera.getAdapter() != null));
        shadowOf(fiera).performItemClick(0);
        idle(100);

        EventsDetailDialogFragment detail = (EventsDetailDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(EventsDetailDialogFragment.TAG);
        WebView page = detail.getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://addtomap"));
        idle(100);
        // Without the POI, addtomap only shows the toast: the Events fragment stays visible and
        // Home stays hidden.
        assertEquals("Punto non disponibile sulla mappa", latestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EventsFragment.TAG).isVisible());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(EventsHomeFragment.TAG).isHidden());
    }

    /**
     * Builds each adapter row view and reads its title text, so the order compared is the
     * adapter's order.
     */
    private static List<String> titles(ListView list, int titleId) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView title = list.getAdapter().getView(i, null, list).findViewById(titleId);
            titles.add(title.getText().toString());
        }
        return titles;
    }

    /** A copy of the sample data folder whose file lacks the given entry, so that the server answers 404 for it. */
    private File sampleDataWithout(String file, String entry) {
        try {
            File dir = folder.newFolder("data");
            // The whole sample folder is copied, so the server sees every other file unchanged;
            // listFiles returns null if the folder is missing, and the loop would then throw.
            for (File sample : new File("stubs/server/data").listFiles()) {
                Files.copy(sample.toPath(), new File(dir, sample.getName()).toPath());
            }
            // ALLOW_COMMENTS lets Jackson read sample files that contain comments; the file is
            // written back without them.
            ObjectMapper mapper = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);
            ObjectNode json = (ObjectNode) mapper.readTree(new File(dir, file));
            // Only the top-level key is removed; a missing key leaves the content as it was, apart
            // from formatting.
            json.remove(entry);
            mapper.writeValue(new File(dir, file), json);
            return dir;
        } catch (IOException e) {
            // The IOException is rethrown unchecked because dataDir declares no checked
            // exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
