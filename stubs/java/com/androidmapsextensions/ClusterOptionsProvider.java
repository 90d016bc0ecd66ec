// Stand-in for android-maps-extensions' ClusterOptionsProvider (com.androidmapsextensions): gives the look of
// a cluster of markers. The stand-in map does not cluster, so it never asks.
package com.androidmapsextensions;

import java.util.List;

public interface ClusterOptionsProvider {

    ClusterOptions getClusterOptions(List<Marker> markers);
}
