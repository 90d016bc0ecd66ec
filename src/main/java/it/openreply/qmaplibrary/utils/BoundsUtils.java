/*
 * Builds and compares map rectangles. The distance-based builder finds a bounding box around a
 * center point by searching, one direction at a time, for degree offsets that
 * Location.distanceBetween measures at the wanted length. It then feeds the four edge points to a
 * single LatLngBounds.Builder. The other helpers make one pass over their points, markers or POIs,
 * or test overlap and containment between two boxes.
 */
package it.openreply.qmaplibrary.utils;

import android.location.Location;

import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.net.model.abstracts.POI;

import java.util.List;

public class BoundsUtils {

    /**
     * Starting offset in degrees for every search; each search grows or shrinks it from here.
     */
    private final static double ASSUMED_INIT_LATLNG_DIFF = 1.0;
    /**
     * Relative tolerance: a search stops once the measured distance is within 1% of its target,
     * e.g. within 10 m of a 1000 m target.
     */
    private final static float ACCURACY = 0.01f;

    private BoundsUtils() {
    }

    public static LatLngBounds createBoundsWithCenterAndLatLngDistance(LatLng center, float rangeInMeters) {
        return createBoundsWithCenterAndLatLngDistance(center, rangeInMeters, rangeInMeters);
    }

    /**
     * Returns null for a null center. Each distance is a full span, so the searches aim for half
     * of it on each side of the center.
     */
    public static LatLngBounds createBoundsWithCenterAndLatLngDistance(LatLng center, float latDistanceInMeters, float lngDistanceInMeters) {
        LatLngBounds ret;
        if (center == null) {
            ret = null;
        } else {
            float southwestLatDistance = latDistanceInMeters / 2;
            float southwestLngDistance = lngDistanceInMeters / 2;
            LatLngBounds.Builder builder = LatLngBounds.builder();
            float[] distance = new float[1];
            boolean hasStarted = false;
            double assumedLngDiff = ASSUMED_INIT_LATLNG_DIFF;
            double assumedLatDiff;
            double previousLngDiff = 0;
            do {
                // Measures along the center's parallel; distanceBetween writes the result into
                // distance[0].
                Location.distanceBetween(center.latitude, center.longitude, center.latitude, center.longitude + assumedLngDiff, distance);
                float error = distance[0] - southwestLngDistance;
                // Undershoot beyond the tolerance. Before the first overshoot this doubles; after
                // it, it moves half the gap upward. Within the tolerance the offset is kept.
                if (error < -southwestLngDistance * ACCURACY) {
                    if (!hasStarted) {
                        previousLngDiff = assumedLngDiff;
                        assumedLngDiff *= 2;
                    } else {
                        double temp = assumedLngDiff;
                        assumedLngDiff += (assumedLngDiff - previousLngDiff) / 2;
                        previousLngDiff = temp;
                    }
                } else if (error > southwestLngDistance * ACCURACY) {
                    // Overshoot beyond the tolerance. This marks the start of bisection and moves
                    // half the gap back toward previousLngDiff.
                    hasStarted = true;
                    assumedLngDiff -= (assumedLngDiff - previousLngDiff) / 2;
                }
            } while (Math.abs(distance[0] - southwestLngDistance) > southwestLngDistance * ACCURACY);
            // West reuses the east offset, because at a fixed latitude a longitude shift measures
            // the same either way, so only one longitude search runs.
            LatLng east = new LatLng(center.latitude, center.longitude + assumedLngDiff);
            builder.include(east);
            LatLng west = new LatLng(center.latitude, center.longitude - assumedLngDiff);
            builder.include(west);

            hasStarted = false;
            assumedLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            // previousLngDiff is reused as the lower bracket for the latitude searches, so it must
            // be reset here or the east result would carry into this search.
            previousLngDiff = 0;
            do {
                // Measures along the meridian. Worked case: a 2000 m span sets a 1000 m target
                // with 10 m tolerance. One degree of latitude is about 111 km, so while the lower
                // bracket stays 0 each overshoot halves the offset: 1.0, 0.5, 0.25 and so on.
                Location.distanceBetween(center.latitude, center.longitude, center.latitude + assumedLatDiff, center.longitude, distance);
                float error = distance[0] - southwestLatDistance;
                if (error < -southwestLatDistance * ACCURACY) {
                    if (!hasStarted) {
                        previousLngDiff = assumedLatDiff;
                        assumedLatDiff *= 2;
                    } else {
                        double temp = assumedLatDiff;
                        assumedLatDiff += (assumedLatDiff - previousLngDiff) / 2;
                        previousLngDiff = temp;
                    }
                } else if (error > southwestLatDistance * ACCURACY) {
                    hasStarted = true;
                    assumedLatDiff -= (assumedLatDiff - previousLngDiff) / 2;
                }
            } while (Math.abs(distance[0] - southwestLatDistance) > southwestLatDistance * ACCURACY);
            LatLng north = new LatLng(center.latitude + assumedLatDiff, center.longitude);
            builder.include(north);

            hasStarted = false;
            assumedLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            previousLngDiff = 0;
            do {
                // South gets its own search rather than a mirror of north, because distance per
                // degree of latitude changes with latitude and the two offsets can differ
                // slightly.
                Location.distanceBetween(center.latitude, center.longitude, center.latitude - assumedLatDiff, center.longitude, distance);
                float error = distance[0] - southwestLatDistance;
                if (error < -southwestLatDistance * ACCURACY) {
                    if (!hasStarted) {
                        previousLngDiff = assumedLatDiff;
                        assumedLatDiff *= 2;
                    } else {
                        double temp = assumedLatDiff;
                        assumedLatDiff += (assumedLatDiff - previousLngDiff) / 2;
                        previousLngDiff = temp;
                    }
                } else if (error > southwestLatDistance * ACCURACY) {
                    hasStarted = true;
                    assumedLatDiff -= (assumedLatDiff - previousLngDiff) / 2;
                }
            } while (Math.abs(distance[0] - southwestLatDistance) > southwestLatDistance * ACCURACY);
            LatLng south = new LatLng(center.latitude - assumedLatDiff, center.longitude);
            builder.include(south);

            // The box spans the four edge points, so its edges lie at the north and south
            // latitudes and the east and west longitudes found above.
            ret = builder.build();
        }
        return ret;
    }

    /**
     * With no arguments the builder has nothing to include, and LatLngBounds.Builder.build then
     * throws IllegalStateException.
     */
    public static LatLngBounds createBounds(LatLng... points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng position : points) {
            builder.include(position);
        }
        return builder.build();
    }

    public static LatLngBounds createBounds(Marker... markers) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        return builder.build();
    }

    public static LatLngBounds createBounds(POI... pois) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (POI poi : pois) {
            builder.include(QMapUtils.getLatLngFromPOI(poi));
        }
        return builder.build();
    }

    /**
     * Returns null for a null list or one with fewer than two entries; otherwise it boxes the last
     * two entries, e.g. indices 4 and 3 of a five-item list.
     */
    public static LatLngBounds createLastLocationsBounds(List<Location> positionList) {
        LatLngBounds bounds = null;
        if (positionList != null) {
            int size = positionList.size();
            if (size >= 2) {
                bounds = createBounds(
                        QMapUtils.getLatLngFromLocation(positionList.get(size - 1)),
                        QMapUtils.getLatLngFromLocation(positionList.get(size - 2))
                );
            }
        }
        return bounds;
    }

    /**
     * Uses strict comparisons on raw latitude and longitude values, so boxes that only share an
     * edge do not count as intersecting.
     */
    public static boolean intersects(LatLngBounds boundA, LatLngBounds boundB) {
        return boundB.southwest.longitude < boundA.northeast.longitude && boundA.southwest.longitude < boundB.northeast.longitude &&
                boundB.southwest.latitude < boundA.northeast.latitude && boundA.southwest.latitude < boundB.northeast.latitude;
    }

    /**
     * Containment holds only when all four corners of boundB lie inside boundA, each judged by
     * LatLngBounds.contains.
     */
    public static boolean contains(LatLngBounds boundA, LatLngBounds boundB) {
        return boundA.contains(boundB.northeast) && boundA.contains(boundB.southwest) && boundA.contains(getSouthEastLatLng(boundB)) && boundA.contains(getNorthWestLatLng(boundB));
    }

    /**
     * Returns the corner at the south latitude and east longitude.
     */
    public static LatLng getSouthEastLatLng(LatLngBounds bound) {
        return new LatLng(bound.southwest.latitude, bound.northeast.longitude);
    }

    /**
     * Pairs the northeast latitude with the southwest longitude.
     */
    public static LatLng getNorthWestLatLng(LatLngBounds bound) {
        return new LatLng(bound.northeast.latitude, bound.southwest.longitude);
    }

    public static boolean isMarkerInBounds(Marker marker, LatLngBounds bounds) {
        return bounds.contains(marker.getPosition());
    }

}
