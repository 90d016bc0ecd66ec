package it.openreply.qmaplibrary.net.model.abstracts;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of rings laid out as described on getPathList. The setter keeps the given list
 * itself without copying, and getPathList returns null until it is set.
 */
public abstract class Polygon implements Serializable {

    private List<List<LatLng>> paths;

    /**
     * <ul>
     * <li>La prima lista contiene un elenco di path</li>
     * <li>Ogni path è un elenco di coordinate "connesse"</li>
     * <li>Il primo path di ogni lista è il path esterno</li>
     * <li>Tutti gli altri path sono buchi all'interno della figura</li>
     * </ul>
     */
    public List<List<LatLng>> getPathList() {
        return paths;
    }

    /**
     * <ul>
     * <li>La prima lista contiene un elenco di path</li>
     * <li>Ogni path è un elenco di coordinate "connesse"</li>
     * <li>Il primo path di ogni lista è il path esterno</li>
     * <li>Tutti gli altri path sono buchi all'interno della figura</li>
     * </ul>
     */
    public void setPathList(List<List<LatLng>> paths) {
        this.paths = paths;
    }
}
