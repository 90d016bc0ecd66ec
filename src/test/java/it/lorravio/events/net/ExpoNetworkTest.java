/*
 * Runs ExpoNetworkService, ExpoPOIManager, ExpoMetroManager and several request tasks against a
 * data folder built for each test in a TemporaryFolder. dataDir copies the sample geojson.json
 * without its stations entry, and keeps services.json as an ObjectNode that tests rewrite to
 * change what the server answers between calls. Listeners record into synchronized lists or
 * AtomicReferences, and idleUntil waits for them. A further idle then gives any duplicate or late
 * callback time to show up before counting. The date tests use plain Jackson mappers and no
 * server.
 */
package it.lorravio.events.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import it.lorravio.events.AppTest;
import it.lorravio.events.jackson.deserializer.DateComplexJsonDeserializer;
import it.lorravio.events.jackson.deserializer.DateSimpleJsonDeserializer;
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.model.TrainStationPoi;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.net.manager.ExpoPOIManager;
import it.lorravio.events.net.task.GetPOIStazioniTreniTask;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.RoutingData;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.net.task.GetRouteCreateGpxTask;
import it.openreply.qmaplibrary.net.task.GetRouteTask;
import it.openreply.qmaplibrary.net.task.PostUpdateTokenTask;

/**
 * ExpoNetworkService's cache of the city events, and ExpoPOIManager with a failing fair layer, against a data folder
 * of the test's own: the train stations layer (the first one requested) is left out of geojson.json, so it answers 404.
 * Also what a task's listener hears when the server refuses a request or cannot be reached, the managers called
 * twice at once, and the date deserializers.
 */
public class ExpoNetworkTest extends AppTest {

    /**
     * ALLOW_COMMENTS lets the sample JSON files be parsed even if they hold comments.
     */
    private static final ObjectMapper JSON = new ObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ObjectNode services;

    @Override
    protected File dataDir() {
        try {
            // The relative path resolves against the working directory the tests run in.
            File sample = new File("stubs/server/data");
            ObjectNode geojson = (ObjectNode) JSON.readTree(new File(sample, "geojson.json"));
            // With the stations entry removed, the train stations layer answers 404 from this
            // folder.
            geojson.remove("stations");
            JSON.writeValue(new File(folder.getRoot(), "geojson.json"), geojson);
            // services is kept so tests can write changed copies back through writeServices.
            services = (ObjectNode) JSON.readTree(new File(sample, "services.json"));
            writeServices(services);
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so a broken sample fails the test at once.
            throw new IllegalStateException(e);
        }
        return folder.getRoot();
    }

    private void writeServices(ObjectNode content) throws IOException {
        JSON.writeValue(new File(folder.getRoot(), "services.json"), content);
    }

    /** The city events as the listener gets them: from the cache at once, or when the request answers. */
    private List<EventExpoPoi> expoInCitta(boolean invalidateCache) throws Exception {
        // The listener may be called off the test thread, so the result goes through an
        // AtomicReference.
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
        // putObject replaces expo_citta with an empty FeatureCollection.
        empty.putObject("expo_citta").put("type", "FeatureCollection").putArray("features");
        int events = full.get("expo_citta").get("features").size();

        // Trace: empty with invalidate gives 0. Full without invalidate still fetches, because the
        // empty answer was not cached, and gives events. Empty without invalidate is served from
        // that cache, so it still gives events. Empty with invalidate fetches again and gives 0.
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
        /**
         * Callbacks may come from worker threads, hence the synchronized list. It keeps every
         * onSuccess call, so a second report would be counted.
         */
        final List<List<POI>> merged = Collections.synchronizedList(new ArrayList<List<POI>>());
        final AtomicReference<List<ExpoPOIManager.ACTIONS>> failures = new AtomicReference<>();
        final AtomicReference<Boolean> allSuccess = new AtomicReference<>();

        @Override
        public void onSuccess(List<POI> result, boolean allSuccess) {
            merged.add(result);
            this.allSuccess.set(allSuccess);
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
        // Extra time after the first report, so a second report, had one come, would be counted.
        idle(500);

        assertEquals(1, reports.merged.size());
        Set<Class<?>> layers = new HashSet<>();
        for (POI poi : reports.merged.get(0)) {
            layers.add(poi.getClass());
        }
        assertFalse(layers.contains(TrainStationPoi.class));
        // Each layer maps to its own POI class here, so one class per action except the failed
        // train stations.
        assertEquals(ExpoPOIManager.ACTIONS.ALL.length - 1, layers.size());
        assertFalse(reports.allSuccess.get());
        assertEquals(Collections.singletonList(ExpoPOIManager.ACTIONS.TRAIN_STATION), reports.failures.get());
    }

    @Test
    public void executeCalledTwiceAtOnceRunsOnce() throws Exception {
        Reports reports = new Reports();
        ExpoPOIManager.getInstance().executeAll(app, reports);
        // The second call comes before the first has finished, and only one report may follow.
        ExpoPOIManager.getInstance().executeAll(app, reports);
        final List<Map<ExpoMetroManager.ACTIONS, List<MetroLine>>> lines = Collections.synchronizedList(new ArrayList<Map<ExpoMetroManager.ACTIONS, List<MetroLine>>>());
        ExpoMetroManager.ExpoMetroManagerCallbacks metro = new ExpoMetroManager.ExpoMetroManagerCallbacks() {
            @Override
            public void onSuccess(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> output) {
                lines.add(output);
            }

            @Override
            public void onFailure(List<ExpoMetroManager.ACTIONS> actionsKO) {
            }
        };
        ExpoMetroManager.getInstance().executeAll(app, metro);
        ExpoMetroManager.getInstance().executeAll(app, metro);
        assertTrue(idleUntil(() -> !reports.merged.isEmpty() && !lines.isEmpty()));
        idle(500);

        assertEquals(1, reports.merged.size());
        assertEquals(1, lines.size());
        // One entry for each metro action shows that every line request succeeded.
        assertEquals(ExpoMetroManager.ACTIONS.ALL.length, lines.get(0).size());
    }

    /** A mapper that reads each JSON date with the given deserializer. */
    private static ObjectMapper dates(JsonDeserializer<Date> deserializer) {
        // The module makes the mapper use the given deserializer for every Date it reads.
        return new ObjectMapper().registerModule(new SimpleModule().addDeserializer(Date.class, deserializer));
    }

    @Test
    public void datesAreReadRightOnSeveralThreadsAtOnce() throws Exception {
        final ObjectMapper complex = dates(new DateComplexJsonDeserializer());
        final ObjectMapper simple = dates(new DateSimpleJsonDeserializer());
        // Four threads share the same two mapper instances, so the deserializers are used
        // concurrently.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Integer>> wrong = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            // Threads use days 10 to 13, so their strings differ and a value leaking between
            // threads would parse to a different date.
            final int day = 10 + t;
            wrong.add(pool.submit(() -> {
                // Each thread has its own SimpleDateFormat for the reference value, since
                // SimpleDateFormat is not thread-safe.
                SimpleDateFormat ownComplex = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat ownSimple = new SimpleDateFormat("dd/MM/yyyy");
                int n = 0;
                for (int i = 0; i < 2000; i++) {
                    // i % 9 gives months 1 to 9, and i % 6 gives minutes 30 to 35. For t = 0 and i
                    // = 0: "2015-01-10T10:30:00" and "10/01/2015".
                    String dateTime = "2015-0" + (1 + i % 9) + "-" + day + "T" + day + ":3" + i % 6 + ":00";
                    String date = day + "/0" + (1 + i % 9) + "/2015";
                    if (!ownComplex.parse(dateTime).equals(complex.readValue("\"" + dateTime + "\"", Date.class))) {
                        n++;
                    }
                    if (!ownSimple.parse(date).equals(simple.readValue("\"" + date + "\"", Date.class))) {
                        n++;
                    }
                }
                return n;
            }));
        }
        for (Future<Integer> f : wrong) {
            // get() also rethrows a parse failure from a worker thread, as an ExecutionException.
            assertEquals(0, (int) f.get());
        }
        pool.shutdown();
    }

    @Test
    public void aMicrosecondFractionIsNotReadAsMilliseconds() throws Exception {
        // Six fraction digits must give 123 ms. Read as 123456 ms, they would add 2 min 3.456 s.
        assertEquals(new SimpleDateFormat("HH:mm:ss.SSS").parse("10:15:30.123"),
                dates(new DateComplexJsonDeserializer()).readValue("\"10:15:30.123456\"", Date.class));
    }

    /** Every answer a task's listener got, in order. */
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void aRequestTheServerRefusesIsOneFailureAndNoSuccess() throws Exception {
        new GetPOIStazioniTreniTask(new NetworkListener<List<TrainStationPoi>>() {
            @Override public void onFailed(Throwable error) { answers.add("failed"); }
            @Override public void onFailed(int statusCode) { answers.add("failed " + statusCode); }
            @Override public void onPerformed(List<TrainStationPoi> result) { answers.add("performed"); }
        }).run();
        new PostUpdateTokenTask(app, "{}", new PostUpdateTokenTask.PostUpdateTokenListener() {
            @Override public void onFailed(Throwable error) { answers.add("failed"); }
            @Override public void onFailed(int statusCode) { answers.add("failed " + statusCode); }
            @Override public void onPerformed(Void result) { answers.add("performed"); }
        }).run();

        // the stations layer is not in this data folder, and the server takes no POST
        assertEquals("[failed 404, failed 405]", answers.toString());
    }

    @Test
    public void anUnreachableRoutingServiceIsOneFailure() throws Exception {
        // Binding port 0 takes a free port, and closing the socket right away leaves nothing
        // listening on it.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("qmap.base.url", "http://127.0.0.1:" + closed.getLocalPort());
        }
        new GetRouteTask(new LatLng[] {new LatLng(45.5, 9.1), new LatLng(45.52, 9.12)}, app, new GetRouteTask.GetRouteListener() {
            @Override public void onFailed(Throwable error) { answers.add("route failed"); }
            @Override public void onFailed(int statusCode) { answers.add("route failed " + statusCode); }
            @Override public void onPerformed(RoutingData route) { answers.add("route performed"); }
        }).execute(1.0);
        new GetRouteCreateGpxTask("<gpx/>", new GetRouteCreateGpxTask.GetRouteCreateGpxListener() {
            @Override public void onFailed(Throwable error) { answers.add("gpx failed"); }
            @Override public void onFailed(int statusCode) { answers.add("gpx failed " + statusCode); }
            @Override public void onPerformed(RoutingData route) { answers.add("gpx performed"); }
        }, null).execute();

        // Both routing tasks answer asynchronously. The list is sorted because their order is not
        // fixed, and the extra idle lets any third answer, such as a success after a failure,
        // appear before the check.
        assertTrue(idleUntil(() -> answers.size() >= 2));
        idle(500);
        Collections.sort(answers);
        assertEquals("[gpx failed, route failed]", answers.toString());
    }
}
