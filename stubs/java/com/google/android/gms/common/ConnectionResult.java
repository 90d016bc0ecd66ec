// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common): the outcome of a
// connection or availability check. The stand-in services always answer SUCCESS.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
