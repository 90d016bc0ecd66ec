// Stand-in for Google Play services' LocationSource (com.google.android.gms.maps): a source of the map's
// my-location fixes. The stand-in map shows no my-location layer, so it never asks one.
package com.google.android.gms.maps;

public interface LocationSource {
}
