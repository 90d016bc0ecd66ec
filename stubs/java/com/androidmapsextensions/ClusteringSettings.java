// Stand-in for android-maps-extensions' ClusteringSettings (com.androidmapsextensions). The stand-in map does
// not cluster (each marker shows on its own), so the settings are accepted and not kept.
package com.androidmapsextensions;

public class ClusteringSettings {

    public ClusteringSettings addMarkersDynamically(boolean addMarkersDynamically) {
        return this;
    }

    public ClusteringSettings clusterOptionsProvider(ClusterOptionsProvider clusterOptionsProvider) {
        return this;
    }
}
