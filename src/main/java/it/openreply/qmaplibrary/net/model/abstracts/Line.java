/*
 * Abstract Serializable base that gives subclasses one path of LatLng points together with its
 * accessors.
 */
package it.openreply.qmaplibrary.net.model.abstracts;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a single path of connected coordinates. The setter keeps the given list itself without
 * copying, and getPath returns null until it is set.
 */
public abstract class Line implements Serializable {

    private List<LatLng> path;

    public List<LatLng> getPath() {
        return path;
    }

    public void setPath(List<LatLng> path) {
        this.path = path;
    }
}
