package it.open.androidlab.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces loaded from the assets, each loaded once and then kept for the process.
 */
public class Typefaces {

    private static final String TAG = Typefaces.class.getSimpleName();

    private static final Map<String, Typeface> CACHE = new HashMap<String, Typeface>();


    /**
     * The Typeface of the font file at assetPath (e.g. "font/name.ttf"), or null when it can't be
     * loaded.
     */
    public static Typeface get(Context context, String assetPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(assetPath)) {
                try {
                    CACHE.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (RuntimeException e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath + "': " + e.getMessage());
                    return null;
                }
            }
            return CACHE.get(assetPath);
        }
    }

}
