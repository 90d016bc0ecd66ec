// Stand-in for Google Play services' Api (com.google.android.gms.common.api): names a service a
// GoogleApiClient connects to. The only one is LocationServices.API.
package com.google.android.gms.common.api;

public final class Api {
}
