package it.lorravio.events.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import it.lorravio.events.AppTest;
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.model.TrainStationPoi;
import it.lorravio.events.net.manager.ExpoPOIManager;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

/**
 * ExpoNetworkService's cache of the city events, and ExpoPOIManager with a failing fair layer, against a data folder
 * of the test's own: the train stations layer (the first one requested) is left out of geojson.json, so it answers 404.
 */
public class ExpoNetworkTest extends AppTest {

    private static final ObjectMapper JSON = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ObjectNode services;

    @Override
    protected File dataDir() {
        try {
            File sample = new File("stubs/server/data");
            ObjectNode geojson = (ObjectNode) JSON.readTree(new File(sample, "geojson.json"));
            geojson.remove("stations");
            JSON.writeValue(new File(folder.getRoot(), "geojson.json"), geojson);
            services = (ObjectNode) JSON.readTree(new File(sample, "services.json"));
            writeServices(services);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return folder.getRoot();
    }

    private void writeServices(ObjectNode content) throws IOException {
        JSON.writeValue(new File(folder.getRoot(), "services.json"), content);
    }

    /** The city events as the listener gets them: from the cache at once, or when the request answers. */
    private List<EventExpoPoi> expoInCitta(boolean invalidateCache) throws Exception {
        final AtomicReference<List<EventExpoPoi>> answer = new AtomicReference<>();
        ExpoNetworkService.getInstance().getExpoInCittaWithCache(invalidateCache, new NetworkListener<List<EventExpoPoi>>() {
            @Override
            public void onPerformed(List<EventExpoPoi> result) {
                answer.set(result);
            }

            @Override
            public void onFailed(Throwable error) {
            }

            @Override
            public void onFailed(int statusCode) {
            }
        });
        assertTrue(idleUntil(() -> answer.get() != null));
        return answer.get();
    }

    @Test
    public void emptyCityEventsAreNotCachedAndInvalidateCacheStillFetches() throws Exception {
        ObjectNode full = services.deepCopy();
        ObjectNode empty = services.deepCopy();
        empty.putObject("expo_citta").put("type", "FeatureCollection").putArray("features");
        int events = full.get("expo_citta").get("features").size();

        writeServices(empty);
        assertEquals(0, expoInCitta(true).size());
        writeServices(full);
        assertEquals(events, expoInCitta(false).size());
        writeServices(empty);
        assertEquals(events, expoInCitta(false).size());
        assertEquals(0, expoInCitta(true).size());
    }

    /** What ExpoPOIManager reports for one run: each merged list, and the failures. */
    private static class Reports implements ExpoPOIManager.ExpoPOIManagerCallbacks {
        final List<List<POI>> merged = Collections.synchronizedList(new ArrayList<List<POI>>());
        final AtomicReference<List<ExpoPOIManager.ACTIONS>> failures = new AtomicReference<>();

        @Override
        public void onSuccess(List<POI> result, boolean allSuccess) {
            merged.add(result);
        }

        @Override
        public void onFailure(List<ExpoPOIManager.ACTIONS> actions) {
            failures.set(actions);
        }
    }

    @Test
    public void oneFailingLayerLeavesTheOthersReportedOnceAfterAll() throws Exception {
        Reports reports = new Reports();
        ExpoPOIManager.getInstance().executeAll(app, reports);
        assertTrue(idleUntil(() -> !reports.merged.isEmpty()));
        idle(500);

        assertEquals(1, reports.merged.size());
        Set<Class<?>> layers = new HashSet<>();
        for (POI poi : reports.merged.get(0)) {
            layers.add(poi.getClass());
        }
        assertFalse(layers.contains(TrainStationPoi.class));
        assertEquals(ExpoPOIManager.ACTIONS.ALL.length - 1, layers.size());
    }
}
