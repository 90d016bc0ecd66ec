/*
 * Central entry point for network requests. Each public getter builds one task from the task
 * package, hands it the caller's listener and submits it through NetworkServiceSeed's shared
 * instance. Two data sets, the Expo-in-city events and the FieraMilano object, are memoised: their
 * getters answer from a CacheValue holder when it is filled, and otherwise wrap the listener in a
 * CacheListener that stores a successful result before passing it on. The other getters keep
 * nothing and issue a fresh request on every call.
 */
package it.lorravio.events.net;

import com.fasterxml.jackson.databind.JsonNode;

import it.lorravio.events.model.AirportSacboPoi;
import it.lorravio.events.model.AirportSeaPoi;
import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.AutostradalePoi;
import it.lorravio.events.model.BikeMiPoi;
import it.lorravio.events.model.ColonninePoi;
import it.lorravio.events.model.EventExpoPoi;
import it.lorravio.events.model.ExpoCameraPoi;
import it.lorravio.events.model.FieraMilano;
import it.lorravio.events.model.FieraMilanoPoi;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.model.MetropolitanaAtmStationPoi;
import it.lorravio.events.model.ParkingAtmPoi;
import it.lorravio.events.model.ParkingSeaPoi;
import it.lorravio.events.model.TrainStationPoi;
import it.lorravio.events.model.VarchiPoi;
import it.lorravio.events.net.task.GetExpoInCittaTask;
import it.lorravio.events.net.task.GetFieraMilanoTask;
import it.lorravio.events.net.task.GetLineMetropolitanaAtmTask;
import it.lorravio.events.net.task.GetPOIAreoportiSACBOTask;
import it.lorravio.events.net.task.GetPOIAreoportiSEATask;
import it.lorravio.events.net.task.GetPOIAutostradaleTask;
import it.lorravio.events.net.task.GetPOIBikeMiTask;
import it.lorravio.events.net.task.GetPOIColonnineTask;
import it.lorravio.events.net.task.GetPOIExpoCameraTask;
import it.lorravio.events.net.task.GetPOIFieraMilanoTask;
import it.lorravio.events.net.task.GetPOIMetropolitanaAtmStazioniTask;
import it.lorravio.events.net.task.GetPOIParkingATMTask;
import it.lorravio.events.net.task.GetPOIParkingSEATask;
import it.lorravio.events.net.task.GetPOIStazioniTreniTask;
import it.lorravio.events.net.task.GetPOIVarchiTask;
import it.lorravio.events.net.task.GetPolygonAreaCTask;
import it.open.androidlab.util.ListUtils;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.NetworkServiceSeed;

import java.util.List;

public class ExpoNetworkService {

    private static ExpoNetworkService _instance;

    /**
     * These holders are not reassigned anywhere here, so the CacheListener wrappers created in the
     * getters write into the same holders that later calls read, for as long as the singleton
     * lives.
     */
    private CacheValue<List<EventExpoPoi>> mCacheExpoInCitta = new CacheValue<>();
    private CacheValue<FieraMilano> mCacheFieraMilano = new CacheValue<>();

    private ExpoNetworkService() {
    }

    /**
     * Synchronized on the class so that two threads asking at once cannot both see null and build
     * two instances, each with its own empty caches.
     */
    public synchronized static ExpoNetworkService getInstance() {
        if (_instance == null) {
            _instance = new ExpoNetworkService();
        }
        return _instance;
    }

    /* GESTIONE CACHE */

    public boolean isExpoInCittaCached() {
        // Counts as cached only when ListUtils.hasElements accepts the stored list, while the
        // FieraMilano check below needs just a non-null value.
        return ListUtils.hasElements(mCacheExpoInCitta.getValue());
    }
    public boolean isFieraMilanoCached() {
        // Any non-null object counts, whatever its contents.
        return mCacheFieraMilano.getValue() != null;
    }

    /**
     * Se invalidate dice di non leggere la cache (ma di fare comunque una chiamata in rete) allora non leggo la cache
     * ma faccio comunque una chiamata di rete (che andrà ad aggiornare la cache)
     */
    public void getExpoInCittaWithCache(boolean invalidateCache, NetworkListener<List<EventExpoPoi>> listener) {
        // The cached branch calls the listener on the caller's thread before this method returns.
        // Example: a first call with false finds the holder empty and goes to the network, which
        // fills it on success; a second call with false answers from memory; a call with true
        // always goes to the network and replaces the stored list on success.
        if (isExpoInCittaCached() && !invalidateCache) {
            listener.onPerformed(mCacheExpoInCitta.getValue());
        }
        else {
            // Only a successful result reaches the holder; on failure any earlier value stays and
            // is still served to callers that do not invalidate.
            GetExpoInCittaTask task = new GetExpoInCittaTask(new CacheListener<>(mCacheExpoInCitta, listener));
            NetworkServiceSeed.getInstance().executeTask(task);
        }
    }

    public void getFieraMilanoWithCache(boolean invalidateCache, NetworkListener<FieraMilano> listener) {
        // Same decision as the Expo-in-city getter: a stored object is returned at once unless the
        // caller forces a refresh.
        if (isFieraMilanoCached() && !invalidateCache) {
            listener.onPerformed(mCacheFieraMilano.getValue());
        }
        else {
            GetFieraMilanoTask task = new GetFieraMilanoTask(new CacheListener<>(mCacheFieraMilano, listener));
            NetworkServiceSeed.getInstance().executeTask(task);
        }
    }

    /**
     * Uncached: every call creates and submits a new task, and its result reaches only the
     * listener passed here; the getters down to getPolygonAreaC follow this pattern.
     */
    public void getPOITrainStation(NetworkListener<List<TrainStationPoi>> listener) {
        GetPOIStazioniTreniTask task = new GetPOIStazioniTreniTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIAirportSACBO(NetworkListener<List<AirportSacboPoi>> listener) {
        GetPOIAreoportiSACBOTask task = new GetPOIAreoportiSACBOTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIAirportSEA(NetworkListener<List<AirportSeaPoi>> listener) {
        GetPOIAreoportiSEATask task = new GetPOIAreoportiSEATask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIParkingATM(NetworkListener<List<ParkingAtmPoi>> listener) {
        GetPOIParkingATMTask task = new GetPOIParkingATMTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIParkingSEA(NetworkListener<List<ParkingSeaPoi>> listener) {
        GetPOIParkingSEATask task = new GetPOIParkingSEATask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIExpoCamera(NetworkListener<List<ExpoCameraPoi>> listener) {
        GetPOIExpoCameraTask task = new GetPOIExpoCameraTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIColonnine(NetworkListener<List<ColonninePoi>> listener) {
        GetPOIColonnineTask task = new GetPOIColonnineTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIFieraMilano(NetworkListener<List<FieraMilanoPoi>> listener) {
        GetPOIFieraMilanoTask task = new GetPOIFieraMilanoTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIBikeMi(NetworkListener<List<BikeMiPoi>> listener) {
        GetPOIBikeMiTask task = new GetPOIBikeMiTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIAutostradale(NetworkListener<List<AutostradalePoi>> listener) {
        GetPOIAutostradaleTask task = new GetPOIAutostradaleTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPOIMetroAtmStation(NetworkListener<List<MetropolitanaAtmStationPoi>> listener) {
        GetPOIMetropolitanaAtmStazioniTask task = new GetPOIMetropolitanaAtmStazioniTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
     }

    public void getPOIVarchi(NetworkListener<List<VarchiPoi>> listener) {
        GetPOIVarchiTask task = new GetPOIVarchiTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    /**
     * lineId is passed unchanged to the task; ExpoMetroManager supplies the ids "1", "2", "3" and
     * "5" from its ACTIONS enum.
     */
    public void getLineMetroAtm(String lineId, NetworkListener<List<MetroLine>> listener) {
        GetLineMetropolitanaAtmTask task = new GetLineMetropolitanaAtmTask(lineId, listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }

    public void getPolygonAreaC(NetworkListener<List<AreaCPolygon>> listener) {
        GetPolygonAreaCTask task = new GetPolygonAreaCTask(listener);
        NetworkServiceSeed.getInstance().executeTask(task);
    }


    /* CLASSI DI SUPPORTO PER CACHE E LISTENER */

    private static class CacheValue<T> {

        /**
         * Mutable slot with no locking; null means nothing has been stored yet, which the getters
         * above treat as an empty cache.
         */
        public T value;

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    /**
     * Wraps the caller's listener: only onPerformed touches the holder, while every failure
     * callback passes straight through and leaves the holder as it was.
     */
    private static class CacheListener<T> extends NetworkListener<T> {

        private final NetworkListener<T> listener;
        private CacheValue<T> cachedValue;

        public CacheListener(CacheValue<T> cachedValue, NetworkListener<T> listener) {
            this.cachedValue = cachedValue;
            this.listener = listener;
        }

        @Override
        public void onPerformed(T object) {
            // Storing before forwarding means that if the caller's onPerformed calls the cached
            // getter again, it gets this value instead of starting another request.
            cachedValue.setValue(object);
            listener.onPerformed(object);
        }

        @Override
        public void onFailed(Throwable error) {
            listener.onFailed(error);
        }

        @Override
        public void onFailed(int statusCode) {
            listener.onFailed(statusCode);
        }

        /**
         * Server-defined error payloads reach the caller unchanged and, like the other failures,
         * leave the cache untouched.
         */
        @Override
        public void customResponseError(JsonNode customError) {
            listener.customResponseError(customError);
        }
    }
}
