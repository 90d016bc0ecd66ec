/*
 * Stores itself in a static field during onCreate, so context() and self() return null before that
 * point. It also keeps an in-memory key/object map, registers an AppStateHandler for activity
 * lifecycle callbacks, and initialises the map tile URLs.
 */
package it.openreply.qmaplibrary;

import android.content.Context;

import it.open.androidlab.BaseApplication;
import it.openreply.qmaplibrary.handler.AppStateHandler;
import it.openreply.qmaplibrary.utils.MapTilesUtils;

import java.util.HashMap;
import java.util.Map;

public class QMapApplication extends BaseApplication {

    private Map<String, Object> memoryStoredDataMap;

    private static QMapApplication _self;

    @Override
    public void onCreate() {
        super.onCreate();
        memoryStoredDataMap = new HashMap<>();
        _self = this;
        registerActivityLifecycleCallbacks(new AppStateHandler());
        MapTilesUtils.initMapTilesUrl(this);
    }

    public static Context context(){
        return _self;
    }

    public static QMapApplication self(){
        return _self;
    }

    public void saveData(String key, Object data){
        memoryStoredDataMap.put(key, data);
    }

    /**
     * With remove set, the entry is taken out as it is read. An unknown key yields null either
     * way.
     */
    public Object getData(String key, boolean remove){
        if(remove)
            return memoryStoredDataMap.remove(key);
        return memoryStoredDataMap.get(key);
    }
    
}
