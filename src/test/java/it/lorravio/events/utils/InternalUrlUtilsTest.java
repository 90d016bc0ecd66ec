/*
 * Loads the fair layer through the test service, adds one wrapped Fiera Milano event, and checks
 * the URL InternalUrlUtils.getInternalUrl builds for each POI. The expected values come from a
 * table keyed by POI type. Each value is space-separated: first the asset page, then the query
 * parameter names in the order the URL must carry them. An empty value means the URL must be the
 * empty string. Wrapped events have their own expected entry, chosen by class rather than by type.
 */
package it.lorravio.events.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import it.lorravio.events.AppTest;
import it.lorravio.events.model.FieraMilano;
import it.lorravio.events.net.ExpoNetworkService;
import it.lorravio.events.net.task.GetFieraMilanoTask;
import it.lorravio.events.wrapper.poi.FieraMilanoPoiWrapper;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

/**
 * The detail page InternalUrlUtils gives each POI type: the asset page and its query parameters.
 */
public class InternalUrlUtilsTest extends AppTest {

    @Test
    public void eachPoiTypeGetsItsPageAndParameters() throws Exception {
        // Every type in the loaded layer must be a key here; the set comparison below fails on a
        // type missing from either side.
        Map<String, String> pages = new HashMap<>();
        pages.put("bikestations", "parking.html type address distance id");
        pages.put("parking", "parking.html type distance id");
        pages.put("sea_parking", "parking.html type id");
        pages.put("outlets", "parking.html type distance name connection vehicle h");
        pages.put("cameras", "cameras.html type name description distance title");
        pages.put("airport", "transport.html type name distance");
        pages.put("airport_sacbo", "transport.html type name distance");
        pages.put("stations", "transport.html type loc distance");
        pages.put("autservice", "highway.html type id dir distance");
        pages.put("expo_citta", "event.html type distance properties");
        // The fair layer's own POIs, the metro stations and the Area C gates have no detail page.
        pages.put("fierami", "");
        pages.put("mm_stations", "");
        pages.put("areac_points", "");

        createService();
        assertTrue(idleUntil(() -> service.getExpoPOIList().size() > 20));
        // This is a copy, so the added event stays out of the service's list and out of the type
        // comparison, which reads that list.
        List<POI> pois = new ArrayList<>(service.getExpoPOIList());
        pois.add(fieraMilanoEvent());
        assertEquals(pages.keySet(), types(service.getExpoPOIList()));
        for (POI poi : pois) {
            String url = InternalUrlUtils.getInternalUrl(poi);
            // The wrapper is matched by class before the table is consulted, so its expected page
            // does not depend on what getType returns for it.
            String expected = poi instanceof FieraMilanoPoiWrapper ? "event.html type distance update properties"
                    : pages.get(poi.getType());
            if (expected.isEmpty()) {
                assertEquals(poi.getType(), "", url);
                continue;
            }
            // For example, "parking.html type distance id" splits into the page parking.html and
            // the parameters [type, distance, id].
            List<String> page = Arrays.asList(expected.split(" "));
            Uri uri = Uri.parse(url);
            // A URL without '?' gives indexOf -1, and substring then throws, which also fails the
            // test.
            assertEquals(url, "file:///android_asset/" + page.get(0), url.substring(0, url.indexOf('?')));
            // getQueryParameterNames keeps first-appearance order, so the names must come in the
            // listed order; a name repeated in the URL counts once.
            assertEquals(url, page.subList(1, page.size()), new ArrayList<>(uri.getQueryParameterNames()));
            assertEquals(url, poi.getType(), uri.getQueryParameter("type"));
        }
    }

    /** The first Fiera Milano event of the list, as the Events section wraps it. */
    private static FieraMilanoPoiWrapper fieraMilanoEvent() throws Exception {
        // Both failure callbacks are empty, so a failed load shows up only as the wait below
        // giving up.
        final AtomicReference<FieraMilano> result = new AtomicReference<>();
        ExpoNetworkService.getInstance().getFieraMilanoWithCache(true, new GetFieraMilanoTask.GetFieraMilanoListener() {
            @Override
            public void onPerformed(FieraMilano fieraMilano) {
                result.set(fieraMilano);
            }

            @Override
            public void onFailed(Throwable reason) {
            }

            @Override
            public void onFailed(int statusCode) {
            }
        });
        assertTrue(idleUntil(() -> result.get() != null));
        // Wraps the first event together with the answer's update value. get(0) throws when the
        // answer has no events.
        return new FieraMilanoPoiWrapper(result.get().getEvents().get(0), result.get().getUpdate());
    }

    /**
     * Duplicates collapse, so each type counts once however many POIs share it.
     */
    private static HashSet<String> types(List<POI> pois) {
        HashSet<String> types = new HashSet<>();
        for (POI poi : pois) {
            types.add(poi.getType());
        }
        return types;
    }
}
