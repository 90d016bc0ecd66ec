/*
 * Feeds hand-written answers to MixedPOIParser, POIParser for ExpoCameraPoi, and
 * FieraMilanoParser, and checks what each keeps. The mixed feed is expected to keep only the alert
 * and tutor entries. The layer feed drops an entry with no properties. The Fiera Milano parser
 * gives a null update and an empty list when fields are missing, and skips an event it cannot
 * read.
 */
package it.openreply.qmaplibrary.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import it.lorravio.events.model.ExpoCameraPoi;
import it.lorravio.events.model.FieraMilano;
import it.lorravio.events.parser.FieraMilanoParser;
import it.openreply.qmaplibrary.net.model.AlertBean;
import it.openreply.qmaplibrary.net.model.TutorBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

/**
 * The feed parsers on answers with fields missing: what each keeps, drops or fills in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    private static JsonNode json(String text) throws Exception {
        // Single quotes become double quotes so the JSON can be written inside Java strings
        // without escapes; an apostrophe inside a value would be changed too.
        return new ObjectMapper().readTree(text.replace('\'', '"'));
    }

    @Test
    public void mixedFeedKeepsTheKnownTypesAndSkipsAFeatureItCannotPlace() throws Exception {
        List<POI> pois = new MixedPOIParser().parse(json("{'features': ["
                + "{'geometry': {'type': 'Point', 'coordinates': [9.1, 45.4]}, 'properties': {'type': 'alert', 'id': 'A1'}},"
                + "{'properties': {'type': 'service_area', 'id': 'S1'}},"
                + "{'geometry': {'type': 'Point', 'coordinates': [9.2, 45.5]}, 'properties': {'type': 'webcam', 'id': 'W1'}},"
                + "{'geometry': {'type': 'Point', 'coordinates': [9.3, 45.6]}, 'properties': {'type': 'tutor', 'id': 'T1'}}]}"));

        // Of four features two are kept, in feed order. The service_area one has no geometry, and
        // the webcam one is expected to be dropped as well.
        assertEquals(2, pois.size());
        assertTrue(pois.get(0) instanceof AlertBean);
        assertTrue(pois.get(1) instanceof TutorBean);
        // Coordinates come longitude first, so [9.3, 45.6] must give latitude 45.6 and longitude
        // 9.3.
        assertEquals(45.6, pois.get(1).getLat(), 1e-9);
        assertEquals(9.3, pois.get(1).getLon(), 1e-9);
    }

    @Test
    public void layerFeedDropsAFeatureWithoutPropertiesAndPlacesTheRestByTheirCoordinates() throws Exception {
        List<ExpoCameraPoi> pois = new POIParser<>(ExpoCameraPoi.class).parse(json("{'features': ["
                + "{'geometry': {'type': 'Point', 'coordinates': [9.0, 45.0]}},"
                + "{'geometry': {'type': 'Point', 'coordinates': [9.19, 45.46]}, 'properties': {'id': 'C01'}}]}"));

        // The feature with a geometry but no properties is dropped. The other is placed from its
        // coordinates, reading longitude first.
        assertEquals(1, pois.size());
        assertEquals(45.46, pois.get(0).getLat(), 1e-9);
        assertEquals(9.19, pois.get(0).getLon(), 1e-9);
    }

    @Test
    public void fieraMilanoWithoutEventsHasAnEmptyListAndSkipsAnEventItCannotRead() throws Exception {
        // An empty object still gives a FieraMilano whose event list is empty, not null.
        FieraMilano empty = new FieraMilanoParser().parse(json("{}"));
        assertNull(empty.getUpdate());
        assertTrue(empty.getEvents().isEmpty());

        FieraMilano fair = new FieraMilanoParser().parse(json("{'events': ["
                + "{'titolo': 'Tuttofood'}, {'titolo': 'Host', 'padiglione': 4}, {'titolo': 'Made'}]}"));
        assertNull(fair.getUpdate());
        assertEquals(2, fair.getEvents().size());
        assertEquals("Tuttofood", fair.getEvents().get(0).getTitolo());
        assertEquals("Made", fair.getEvents().get(1).getTitolo());
        // No date field is given, so the start date stays null.
        assertNull(fair.getEvents().get(0).getDateStart());
    }
}
