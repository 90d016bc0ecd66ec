/*
 * Static helpers with no state of their own. Logging depends on BuildConfig.DEBUG, except hardLog,
 * which always writes. The other helpers work only on their arguments, except getDeviceID, which
 * reads the system settings.
 */
package it.openreply.qmaplibrary.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import it.openreply.qmaplibrary.BuildConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging and small helpers shared by the library.
 */
public class Utils {

    private static final String TAG = "QMapLibrary";

    private Utils() {
    }

    /**
     * Debug log, written only in debug builds. A null message is logged as "null".
     */
    public static void d(String tag, String message) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    /**
     * Always written, whatever the build type.
     */
    public static void hardLog(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    /**
     * Prints only in debug builds; in release builds the throwable is dropped without output.
     */
    public static void printStackTrace(Throwable e) {
        if (BuildConfig.DEBUG) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the content resolver of the given context.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns a new list with the last count elements of list, in their order. A shorter list is
     * copied whole.
     */
    public static <T> List<T> getLastElements(List<T> list, int count) {
        // Math.max keeps from at 0 when count is larger than the list: size 3 with count 5 copies
        // everything, and size 5 with count 2 gives indices 3 and 4. The copy is separate from the
        // subList view. A negative count pushes from past the size, and subList throws.
        int from = Math.max(0, list.size() - count);
        return new ArrayList<T>(list.subList(from, list.size()));
    }

    /**
     * Decodes a path written in the encoded polyline format (coordinates scaled by 1e5, deltas
     * from the previous point, zig-zag signed and split into 5-bit chunks offset by 63).
     */
    public static ArrayList<LatLng> decodePolyLine(String encoded) {
        ArrayList<LatLng> poly = new ArrayList<LatLng>();
        int index = 0;
        int len = encoded.length();
        int lat = 0;
        int lng = 0;

        // Each round reads one latitude delta and then one longitude delta; a string that ends in
        // the middle of a pair makes charAt throw StringIndexOutOfBoundsException.
        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Subtracting 63 restores the chunk: '_' is 95, 95 - 63 = 32, so its five data
                // bits are 0 and bit 0x20 says another chunk follows. Each chunk's low 5 bits go
                // in at the next shift.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Zig-zag decode, where an odd result means a negative value: result 3 gives ~1 = -2,
            // result 4 gives 2. The value is added to the running total because each point is
            // stored as a delta.
            lat += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            lng += ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));

            // Dividing by 1E5 undoes the scaling: a running total of 3850000 becomes 38.5 degrees.
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }

    public static boolean isInteger(String value) {
        if (value == null) {
            return false;
        }
        try {
            // Accepts a leading + or -, and rejects decimals, spaces and values outside the int
            // range through NumberFormatException.
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
