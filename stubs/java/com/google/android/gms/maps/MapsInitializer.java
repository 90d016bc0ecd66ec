// Stand-in for Google Play services' MapsInitializer (com.google.android.gms.maps).
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        // the stand-in maps need no set-up
    }
}
