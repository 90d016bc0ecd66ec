/*
 * Static helpers for the map library. They convert between POI, Location, LatLng, CooPoint and
 * Speed coordinates and measure great-circle distances with Location.distanceBetween, building
 * point-to-path distance from a per-segment test. They estimate speed and bearing from the tail of
 * a location history and decide whether POIs were passed by testing overlap of boxes built by
 * BoundsUtils. Type checks compare POI types against Constants, and filterAndReturnTraversed
 * changes the list it is given.
 */
package it.openreply.qmaplibrary.utils;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.net.model.AutoveloxBean;
import it.openreply.qmaplibrary.net.model.CooInjectorBean.CooPoint;
import it.openreply.qmaplibrary.net.model.Destination;
import it.openreply.qmaplibrary.net.model.Highway.Speed;
import it.openreply.qmaplibrary.net.model.PuntoBlu;
import it.openreply.qmaplibrary.net.model.TutorBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * classe helper che fornisce metodi statici di supporto
 */
public class QMapUtils {
    /**
     * Sentinel for "no distance": real distances are never negative, so -1 cannot clash with a
     * result. distancePoint2Path returns it for an empty path and also uses it internally as the
     * "no segment measured yet" marker.
     */
    public static final double DISTANCE_ERR = -1.0;
    private final static String TAG = QMapUtils.class.getSimpleName();

    protected QMapUtils() {

    }

    /**
     * filtra una lista di POI utilizzando un BoundingBox, ovvero restituisce una lista di POI compreside nel BoundingBox
     *
     * @param poiList   lista di POI da filtrare
     * @param mapBounds regione sulla quale effettuare il filtraggio
     * @return una lista di POI filtrati
     */
    public static List<POI> filterPOIList(List<POI> poiList, LatLngBounds mapBounds) {
        // A fresh list is returned even for null input, so callers never receive null; the input
        // order is kept.
        List<POI> poiListFiltered = new LinkedList<POI>();

        if (poiList == null || mapBounds == null) {
            return poiListFiltered;
        }

        for (POI poi : poiList) {

            // se contenuto nei limiti della mappa allora aggiungi il POI alla
            // lista dei POI visuailizzati sulla mappa
            if (mapBounds.contains(getLatLngFromPOI(poi))) {
                poiListFiltered.add(poi);
            }
        }
        return poiListFiltered;
    }

    public static LatLng getLatLngFromPOI(POI poi) {
        // A null POI maps to null rather than throwing.
        return poi == null ? null : new LatLng(poi.getLat(), poi.getLon());
    }

    public static LatLng getLatLngFromDestination(Destination dest) {
        LatLng latLng = null;
        try {
            // A malformed latitude or longitude string leaves latLng null, so callers must check
            // the result.
            latLng = new LatLng(Double.parseDouble(dest.getLat()), Double.parseDouble(dest.getLon()));
        } catch (NumberFormatException e) {
        }
        return latLng;
    }

    public static List<LatLng> getLatLngListFromSpeedList(List<Speed> speedList) {
        List<LatLng> latLngList;
        // Null and empty input both give a new empty list; otherwise one LatLng per Speed, in
        // order.
        if (speedList != null && !speedList.isEmpty()) {
            latLngList = new ArrayList<LatLng>(speedList.size());
            for (Speed speed : speedList) {
                latLngList.add(new LatLng(speed.getLat(), speed.getLon()));
            }
        } else {
            latLngList = new ArrayList<LatLng>();
        }
        return latLngList;
    }

    public static Location getLocationFromSpeed(Speed speed) {
        Location loc = new Location("speed_generated");
        loc.setLatitude(speed.getLat());
        loc.setLongitude(speed.getLon());
        return loc;
    }

    public static LatLng getLatLngFromLocation(Location location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static POI getPOIFromListById(String poiId, List<POI> poiList) {
        if (poiList != null) {
            for (POI poi : poiList) {
                // poiId must not be null because equals is called on it; the first POI with a
                // matching complex id wins, and null means no match or no list.
                if (poiId.equals(poi.getComplexId())) {
                    return poi;
                }
            }
        }
        return null;
    }

    public static float distancePOI2point(POI poi, LatLng point) {
        // distanceBetween writes the distance in meters to results[0] and bearings to the later
        // slots, so three elements hold everything it may write.
        float[] results = new float[3];
        Location.distanceBetween(poi.getLat(), poi.getLon(), point.latitude, point.longitude, results);
        return results[0];
    }

    public static float distancePoint2Point(LatLng p1, LatLng p2) {
        float[] results = new float[3];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, results);
        return results[0];
    }

    /**
     * Distanza minima del punto dai segmenti del percorso, DISTANCE_ERR se il percorso e' vuoto
     */
    public static double distancePoint2Path(LatLng point, List<LatLng> path) {
        double distance;
        // path must not be null; its size picks one of three cases.
        int size = path.size();

        if (size == 0) {
            return DISTANCE_ERR;
        }
        if (size == 1) {
            // A one-point path is just the distance to that point.
            return distancePoint2Point(point, path.get(0));
        }

        // For path A, B, C the segments AB and BC are measured and the smaller distance is kept.
        distance = DISTANCE_ERR;
        for (int i = 1; i < size; i++) {
            LatLng startSegment = path.get(i - 1);
            LatLng endSegment = path.get(i);

            double tmpDistance = distancePoint2Segment(point, startSegment, endSegment);
            // The first segment always replaces the sentinel, so with two or more points the
            // result is a real distance.
            if (distance == DISTANCE_ERR || tmpDistance < distance) {
                distance = tmpDistance;
            }
        }

        return distance;
    }

    private static float getAngle(LatLng p1, LatLng p2) {
        // atan2 of the longitude difference over the latitude difference gives a flat direction
        // from p2 to p1, measured from north toward east in degrees. Negatives are shifted so the
        // result lies in [0, 360). For example, p1 due east of p2 gives atan2(+, 0) = 90.
        float angle = (float) Math.toDegrees(Math.atan2(p1.longitude - p2.longitude, p1.latitude - p2.latitude));
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    public static double distancePoint2Segment(LatLng point, LatLng startSegment, LatLng endSegment) {
        double distance;
        // Angles at each endpoint between the segment and the point, wrapped into [0, 180]. Over 90
        // at either end means the point lies beyond that end, so the nearer endpoint is closest.
        float startAngle = Math.abs(getAngle(point, startSegment) - getAngle(endSegment, startSegment));
        float endAngle = Math.abs(getAngle(point, endSegment) - getAngle(startSegment, endSegment));
        // Example: a raw difference of 350 folds to min(350, 10) = 10, well under 90, so that end
        // does not rule out the perpendicular branch.
        if (Math.min(startAngle, 360 - startAngle) > 90f || Math.min(endAngle, 360 - endAngle) > 90f) {
            distance = Math.min(distancePoint2Point(point, startSegment), distancePoint2Point(point, endSegment));
        } else {
            double x_0 = point.latitude;
            double y_0 = point.longitude;
            double x_1 = startSegment.latitude;
            double y_1 = startSegment.longitude;
            double x_2 = endSegment.latitude;
            double y_2 = endSegment.longitude;
            // Foot of the perpendicular, then its distance in meters like the other branch.
            double t = ((x_0 - x_1) * (x_2 - x_1) + (y_0 - y_1) * (y_2 - y_1)) / (Math.pow((x_2 - x_1), 2) + Math.pow((y_2 - y_1), 2));
            distance = distancePoint2Point(point, new LatLng(x_1 + t * (x_2 - x_1), y_1 + t * (y_2 - y_1)));
        }

        return distance;
    }

    /**
     * Metodo fatto per calcolare solo una volta la velocità e la distanza. Velocità in mt/s
     *
     * @param mLocationStack locations
     * @return speed
     */
    public static float calculateSpeed(List<Location> mLocationStack) {
        // Null or fewer than two fixes give a speed of 0.
        float newSpeed = 0;

        if (mLocationStack == null || mLocationStack.size() < 2) {
            return newSpeed;
        }
        Location curr = mLocationStack.get(mLocationStack.size() - 1);
        Location prev = mLocationStack.get(mLocationStack.size() - 2);
        float deltaDistance = curr.distanceTo(prev);
        // Equal or backward timestamps give 0 instead of dividing by zero or by a negative time.
        if (curr.getTime() > prev.getTime()) {
            // WARNING: senza dividere per 1000 il tempo restituito da getTime
            // il valore della velocità sara' irragionevole
            float deltaTime = (curr.getTime() - prev.getTime()) / 1000f;
            newSpeed = deltaDistance / deltaTime;
        } else {
            newSpeed = 0;
        }

        // The speed stored on the previous fix is the reference for deciding whether the new value
        // is plausible.
        float lastSpeed = prev.getSpeed();

        // The new speed is accepted when there is no reference or when it differs from the
        // reference by less than lastSpeed * 100 / 30. With lastSpeed 3 m/s the limit is 10 m/s,
        // so a new value of 12 m/s goes to the averaging branch instead.
        if (lastSpeed == 0f || Math.abs(newSpeed - lastSpeed) < (lastSpeed / 30f) * 100f) {
            // XXX: hackish: set received speed anyway
            return newSpeed;
        } else {
            // puntiamo a una media
            float speedSum = newSpeed;
            int len = mLocationStack.size();
            // The average covers at most the number of fixes set in Constants, and never more than
            // the list holds.
            int numConsideredLocations = Math.min(len, Constants.MAX_CONSIDERED_LOCATION_TO_CALCULATE_CUSTOM_SPEED);
            // newSpeed is summed with the stored speeds of the second-to-last fix and those before
            // it. With 5 fixes and a cap of 3, that is newSpeed plus the speeds at len-2 and
            // len-3, divided by 3.
            for (int i = 2; i <= numConsideredLocations; i++) {
                speedSum += mLocationStack.get(len - i).getSpeed();
            }
            newSpeed = speedSum / numConsideredLocations;
        }

        return newSpeed;
    }

    public static float calculateBearing(List<Location> locationList) {
        float bearing = 0;
        if (locationList != null && !locationList.isEmpty()) {
            int size = locationList.size();
            Location lastLocation = locationList.get(size - 1);

            // A bearing reported on the last fix is preferred. Otherwise it is computed from the
            // second-to-last fix to the last, and a single fix without bearing gives 0.
            if (lastLocation.hasBearing()) {
                bearing = lastLocation.getBearing();
            } else if (size >= 2) {
                Location secondToLastLocation = locationList.get(size - 2);
                bearing = secondToLastLocation.bearingTo(lastLocation);
            }
        }

        return bearing;
    }

    public static List<POI> orderPOIListByDistanceFromPoint(List<POI> poiList, final LatLng point) {
        // Sorts the caller's list in place, nearest first, and returns that same list. Distances
        // are recomputed on every comparison.
        Collections.sort(poiList, new Comparator<POI>() {
            @Override
            public int compare(POI lhs, POI rhs) {
                float lhsDistance = distancePOI2point(lhs, point);
                float rhsDistance = distancePOI2point(rhs, point);

                // differenza:
                // a-b ordine crescente
                // b-a ordine decrescente
                return (lhsDistance > rhsDistance) ? 1 : ((lhsDistance == rhsDistance) ? 0 : -1);
            }

        });

        return poiList;
    }

    public static List<POI> getPOIListFromBluPoint(List<PuntoBlu> bluPointList) {
        List<POI> poiList;

        if (bluPointList == null || bluPointList.isEmpty()) {
            // PuntoBlu elements go straight into a new POI list; null or empty input gives an
            // empty list.
            poiList = new ArrayList<POI>(0);
        } else {
            poiList = new ArrayList<POI>();
            poiList.addAll(bluPointList);
        }

        return poiList;
    }

    public static List<CooPoint> getCooPointListFromLocationList(List<Location> locationList) {
        List<CooPoint> gpxPointList;
        // Null input gives an empty list, and the next two converters behave the same way.
        if (locationList == null) {
            gpxPointList = new ArrayList<CooPoint>();
        } else {
            gpxPointList = new ArrayList<CooPoint>(locationList.size());
            for (Location location : locationList) {
                gpxPointList.add(new CooPoint(location));
            }
        }
        return gpxPointList;
    }

    public static List<CooPoint> getCooPointListFromLatLngList(List<LatLng> pointList) {
        List<CooPoint> gpxPointList;
        if (pointList == null) {
            gpxPointList = new ArrayList<CooPoint>();
        } else {
            gpxPointList = new ArrayList<CooPoint>(pointList.size());
            for (LatLng point : pointList) {
                gpxPointList.add(new CooPoint(point));
            }
        }
        return gpxPointList;
    }

    public static LatLng getLatLngFromCooPoint(CooPoint coo) {
        // No null check: a null CooPoint throws.
        return new LatLng(coo.lat, coo.lng);
    }

    public static List<LatLng> getLatLngListFromCooPointList(List<CooPoint> cooList) {
        List<LatLng> pointList;
        if (cooList == null) {
            pointList = new ArrayList<LatLng>();
        } else {
            pointList = new ArrayList<LatLng>(cooList.size());
            for (CooPoint cooPoint : cooList) {
                pointList.add(getLatLngFromCooPoint(cooPoint));
            }
        }
        return pointList;
    }

    public static Location getFakeLocationFromPOI(POI poi) {
        // The POI's complex id is used as the provider name so the Location carries it; only
        // latitude and longitude are set.
        Location location = new Location(poi.getComplexId());
        location.setLatitude(poi.getLat());
        location.setLongitude(poi.getLon());

        return location;
    }

    public static boolean isAutoveloxInFront(Location location, AutoveloxBean autovelox, float limitRadius) {
        Location autoveloxLocation = getFakeLocationFromPOI(autovelox);

        float autoveloxRelativeBearing = location.bearingTo(autoveloxLocation);
        // limitRadius is compared against a difference of bearings, so it is an angle in degrees.
        // bearingTo gives -180..180 and getBearing 0..360, so the difference is wrapped into 0..180.
        float bearingDifference = Math.abs(autoveloxRelativeBearing - location.getBearing()) % 360;
        // Example: bearingTo gives -170 and the heading is 170, so |-340| % 360 = 340 and min(340,
        // 20) = 20. The camera counts as in front when limitRadius exceeds 20 degrees.
        return Math.min(bearingDifference, 360 - bearingDifference) < limitRadius;
    }


    public static boolean isAutoveloxBack(Location location, AutoveloxBean autovelox, float limitRadius) {
        Location autoveloxLocation = getFakeLocationFromPOI(autovelox);

        float autoveloxRelativeBearing = location.bearingTo(autoveloxLocation);
        float bearingDifference = Math.abs(autoveloxRelativeBearing - location.getBearing()) % 360;
        // The mirror of isAutoveloxInFront. A difference exactly equal to limitRadius is neither
        // in front nor behind.
        return Math.min(bearingDifference, 360 - bearingDifference) > limitRadius;
    }

    public static boolean isTutorTraversed(List<Location> locationList, TutorBean tutorBean, float limitRange) {
        // Two fixes are needed to span the box of the last movement.
        if (locationList == null || locationList.size() < 2) {
            return false;
        }

        int size = locationList.size();
        // The box spans the last two fixes, which approximates the stretch just travelled.
        LatLngBounds interestedArea = BoundsUtils.createBounds(getLatLngFromLocation(locationList.get(size - 1)),
                getLatLngFromLocation(locationList.get(size - 2)));

        LatLngBounds tutorArea = BoundsUtils.createBoundsWithCenterAndLatLngDistance(getLatLngFromPOI(tutorBean), limitRange);
        // Testing containment both ways as well as intersection counts the tutor as passed
        // whenever the two boxes overlap at all.
        return BoundsUtils.contains(interestedArea, tutorArea) || BoundsUtils.contains(tutorArea, interestedArea) || BoundsUtils.intersects(interestedArea, tutorArea);
    }

    public static boolean isPOITraversed(LatLngBounds interestedArea, POI poi) {
        if (interestedArea == null || poi == null) {
            return false;
        }

        // The size of the box around the POI depends on its type: 500 for service areas, 100 for
        // tutors and 50 otherwise, each passed to BoundsUtils.
        float approximate = 50f;
        if (Constants.POI_TYPE_SERVICE_AREA.equals(poi.getType())) {
            approximate = 500f;
        } else if (QMapUtils.isTutor(poi)) {
            approximate = 100f;
        }

        LatLngBounds poiArea = BoundsUtils.createBoundsWithCenterAndLatLngDistance(QMapUtils.getLatLngFromPOI(poi), approximate);
        return BoundsUtils.contains(interestedArea, poiArea) || BoundsUtils.contains(poiArea, interestedArea) || BoundsUtils.intersects(interestedArea, poiArea);
    }

    public static float getAutoveloxWarningDistance(AutoveloxBean autovelox, float baseLimitRange, long timeLimit) {
        // Dividing the speed limit by 3.6 turns km/h into m/s, so the warning distance grows with
        // the limit. For example, base 200, timeLimit 10 and limit 90 give 200 + 10 * 25 = 450.
        return (float) (baseLimitRange + timeLimit * (autovelox.getSpeedLimit() / 3.6));
    }

    public static boolean isAutovelox(POI poi) {
        // The constant is the receiver of equals, so a POI with a null type returns false here and
        // in the other type checks rather than throwing.
        return Constants.POI_TYPE_AUTOVELOX.equals(poi.getType()) || Constants.POI_TYPE_AUTOVELOX_FIXED.equals(poi.getType());
    }

    public static boolean isBluPoint(POI poi) {
        return Constants.POI_TYPE_BLUE_POINT.equals(poi.getType()) || Constants.POI_TYPE_BLUE_POINT_EXPRESS.equals(poi.getType()) || Constants.POI_TYPE_BLUE_POINT_MIXED.equals(poi.getType());
    }

    public static boolean isAlertEvent(POI poi) {
        return Constants.POI_TYPE_EVENT.equals(poi.getType()) || Constants.POI_TYPE_ALERT.equals(poi.getType());
    }

    public static boolean isTutor(POI poi) {
        return Constants.POI_TYPE_TUTOR.equals(poi.getType());
    }

    public static boolean isWarningPOI(POI poi) {
        // A warning POI is either kind of speed camera or a tutor.
        return QMapUtils.isAutovelox(poi) || QMapUtils.isTutor(poi);
    }

    public static List<POI> filterNoWarningPOI(List<POI> poiList) {
        // The input list is left unchanged and must not be null; matches go into a new list in
        // their original order.
        List<POI> filteredPOIList = new LinkedList<>();
        for (POI poi : poiList) {
            if (!QMapUtils.isWarningPOI(poi)) {
                filteredPOIList.add(poi);
            }
        }

        return filteredPOIList;
    }

    public static List<POI> filterAlertEventPOI(List<POI> poiList) {
        List<POI> filteredPOIList = new LinkedList<>();
        for (POI poi : poiList) {
            if (QMapUtils.isAlertEvent(poi)) {
                filteredPOIList.add(poi);
            }
        }

        return filteredPOIList;
    }

    /**
     * debug method
     */
    public static String getJSONString(Location location) {
        return "loc: {lat:" + location.getLatitude() + ", lon:" + location.getLongitude() + ", accuracy:"
                + location.getAccuracy() + ", " + "bearing:" + location.getBearing() + ", speed:" + location.getSpeed() + "}";
    }

    public static boolean hasCrossedPlace(LatLng point, LatLng from, LatLng to) {
        // A box test only: the point must lie inside the rectangle spanned by from and to, not on
        // the line between them.
        LatLngBounds tmpbounds = BoundsUtils.createBounds(from, to);
        return tmpbounds.contains(point);
    }

    /**
     * Rimuove dalla Lista dei POI quelli che sono stati superati e ritorna quelli superati
     *
     * @param poiList      lista dei POI (VERRA' MODIFICATA)
     * @param locationList lista delle locations
     * @return lista di POI che sono stati superati
     */
    public static List<POI> filterAndReturnTraversed(List<POI> poiList, List<Location> locationList) {
        // Null can mean either no input list or no bounds from the recent locations, whereas an
        // empty list means none was passed.
        if (poiList == null) {
            return null;
        }

        List<POI> traversedPOILIst = null;
        LatLngBounds bounds = BoundsUtils.createLastLocationsBounds(locationList);
        if (bounds != null) {
            traversedPOILIst = new LinkedList<>();
            // Removing through the iterator is what allows deletion during the loop, so poiList
            // must support remove.
            Iterator<POI> it = poiList.iterator();

            POI poi;
            while (it.hasNext()) {
                poi = it.next();

                if (QMapUtils.isPOITraversed(bounds, poi)) {
                    traversedPOILIst.add(poi);
                    it.remove();
                }
            }
        }
        return traversedPOILIst;
    }
}
