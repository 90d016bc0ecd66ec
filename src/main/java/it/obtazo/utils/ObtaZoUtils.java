/*
 * Formats distances, durations and prices as display strings, and builds a readable label for a
 * Destination. Distances and prices go through manageDot, which turns any locale comma into a dot.
 * Durations are split into hours and minutes by the extract helpers and paired with localized
 * labels. checkPlayServices reports whether Google Play services can be used, and shows the
 * resolution dialog or closes the activity when they cannot.
 */
package it.obtazo.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import it.obtazo.R;
import it.obtazo.internal.constants.C;
import it.openreply.qmaplibrary.QMapApplication;
import it.openreply.qmaplibrary.net.model.Destination;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class ObtaZoUtils {

    public static final String TAG = ObtaZoUtils.class.getSimpleName();

    /**
     * These labels are read once when the class is initialised, so QMapApplication's context must
     * already be available the first time this class is used.
     */
    private static String mHoursString = QMapApplication.context().getString(R.string.path_hours_label);
    private static String mMinsString = QMapApplication.context().getString(R.string.path_mins_label);
    private static String mHourString = QMapApplication.context().getString(R.string.path_hour_label);
    private static String mMinString = QMapApplication.context().getString(R.string.path_min_label);
    private static String mMinShortString = QMapApplication.context().getString(R.string.path_min_label_short);

    public static String formatSmallDistance(final float distanceMeters) {

        String distanceString;

        if (distanceMeters < 1_000) {
            // The distance is truncated and then rounded to the nearest 10 m: 347 becomes
            // (347+5)/10*10 = 350. Values from 995 up to 999 print "1000 m".
            distanceString = ((int) distanceMeters + 5) / 10 * 10 + " m";
        } else {
            float distKM = distanceMeters / 1_000;
            // From 1000 m upward the distance is shown in km with at most one decimal: 1234 gives
            // "1.2 Km" and 2000 gives "2 Km".
            DecimalFormat df = new DecimalFormat("0.#");
            distanceString = df.format(distKM) + " Km";
        }

        return manageDot(distanceString);
    }

    public static String formatDistance(final float distanceMeters) {

        String distanceString;

        if (distanceMeters < 1_000) {
            // round to the nearest 100 m
            distanceString = (((int) (50 + distanceMeters)) / 100 * 100) + " m";
        } else {
            float distKM = distanceMeters / 1_000;
            DecimalFormat df = new DecimalFormat("0.#");
            distanceString = df.format(distKM) + " Km";
        }

        return manageDot(distanceString);
    }

    public static String formatDistanceKm(final float distanceMeters) {

        // The same km formatting as above, but without a unit, so 1250 gives "1.2" or "1.3"
        // depending on DecimalFormat's rounding mode.
        float distKM = distanceMeters / 1_000;
        DecimalFormat df = new DecimalFormat("0.#");
        return manageDot(df.format(distKM));
    }

    public static String formatDurationString(final int duration) {
        String durationString;

        int hours = extractHoursFromSec(duration);
        int minutes = extractMinutesFromSec(duration);

        if (hours > 0) {
            // With at least one hour, the hour label is singular only for exactly 1 hour, and the
            // minutes always use the short label. For example, 3720 s gives "1 <hour> 2 <min
            // short>".
            durationString = hours + " " + ((hours == 1) ? mHourString : mHoursString) + (" ");
            durationString += minutes + " " + mMinShortString;
        } else {
            // Below an hour, the singular label is used only for exactly 1 minute, so 0 and 59
            // minutes both take the plural. Durations under 60 s show 0 minutes.
            durationString = minutes + " " + ((minutes == 1) ? mMinString : mMinsString);
        }

        return durationString.trim();
    }

    public static String formatShortDurationString(final int duration) {
        String durationString;

        int hours = extractHoursFromSec(duration);
        int minutes = extractMinutesFromSec(duration);

        if (hours > 0) {
            durationString = hours + " h ";
            durationString += minutes + " m";
        } else {
            durationString = minutes + " m";
        }

        return durationString.trim();
    }

    public static int extractMinutesFromSec(final int secs) {
        // Gives only the minutes within the current hour; leftover seconds are dropped. For
        // example, 3725 gives (3725 % 3600) / 60 = 2.
        return ((secs % 3600) / 60);
    }

    public static int extractHoursFromSec(final int secs) {
        return secs / 3600;
    }

    public static final boolean checkPlayServices(final Activity activity) {
        // Returns true only on SUCCESS. A recoverable error posts the error dialog through a
        // Handler on the calling thread's Looper and returns false. Any other error finishes the
        // activity and returns false.
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                new Handler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                GooglePlayServicesUtil.getErrorDialog(
                                        resultCode,
                                        activity,
                                        C.PLAY_SERVICES_RESOLUTION_REQUEST).show();

                            }
                        }
                );

            } else {
                Log.i(TAG, "This device is not supported.");
                activity.finish();
            }
            return false;
        }

        return true;
    }

    public static String getDestinationLabel(Destination item) {
        Destination.Address address = item.getAddress();
        String label = item.getDisplayName();
        // A label is built only when an address exists and the display name is null. It joins the
        // non-empty road, then the city, then the country unless the label already contains it.
        // For example, "Via Roma 10", "Milano" and "Italia" give "Via Roma 10, Milano, Italia".
        if (address != null && item.getDisplayName() == null) {
            label = "";

            label += (!StringUtils.isEmpty(address.getRoad())) ? address.getRoad() : "";
            label += !StringUtils.isEmpty(address.getCity()) ? ((label.isEmpty() ? "" : ", ") + address.getCity()) : "";
            if (!(StringUtils.isEmpty(address.getCountry()) || label.contains((address.getCountry())))) {
                label += (address.getCountry() != null) ? ((label.isEmpty() ? "" : ", ") + address.getCountry()) : "";
            }

            // When nothing could be built, the label falls back to the display name, which is null
            // on this path.
            if (label.isEmpty()) {
                label = item.getDisplayName();
            }

        } else {
            label = item.getDisplayName();
        }
        return label;
    }

    public static String formatPrice(float price) {
        // A price of zero shows "n.d."; otherwise the price gets three decimals in the default
        // locale, with the comma turned into a dot, so 1.5 gives "1.500".
        return (price == 0.0f) ? "n.d." : manageDot(String.format("%.3f", price));
    }

    public static String formatPrice(String pricesString) {
        float price = 0.0f;
        try {
            // A null or unparseable string throws, and that is caught here. The price stays 0, so
            // such input shows "n.d.".
            price = Float.parseFloat(pricesString);
        } catch (Exception e) {
        }

        return (price == 0.0f) ? "n.d." : manageDot(String.format("%.3f", price));
    }

    /**
     * Returns "" for null; otherwise the text with every comma replaced by a dot.
     */
    private static String manageDot(String value) {
        String res = "";

        if (value != null) {
            res = value;
            res = res.replace(",", ".");
        }

        return res;
    }

}
