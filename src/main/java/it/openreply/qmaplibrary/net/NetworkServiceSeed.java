/*
 * Owns the thread pools every network task runs on, plus settings shared by the whole process: a
 * user-agent string, a cache directory and access to the shared cookie store. A task is queued
 * either on a four-thread low-priority pool or on a single-thread geocoding executor, chosen by
 * the EXECUTOR value. The lazily built singleton lasts until shutdown stops the executors and
 * clears the reference, after which getInstance builds a new one.
 */
package it.openreply.qmaplibrary.net;

import it.openreply.qmaplibrary.net.task.abstracts.NetworkTask;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.apache.http.client.CookieStore;

public class NetworkServiceSeed {

    private static NetworkServiceSeed _instance;

    public static synchronized NetworkServiceSeed getInstance() {
        if (_instance != null)
            return _instance;

        // With four threads, up to four standard tasks run at once and the rest wait in the pool's
        // unbounded queue.
        final int POOL_SIZE = 4;

        // Construct the singleton
        _instance = new NetworkServiceSeed(POOL_SIZE);

        return _instance;
    }

    private static final String UAS_BASE = "API %APPVERSION%/Android %ANDROIDVERSION%/%FIRMWAREVERSION%";
    /**
     * Static, so the value set by setUAS is shared by every instance, including one rebuilt after
     * shutdown.
     */
    private static String UAS = UAS_BASE;

    private ExecutorService mExecutor;
    private ExecutorService mEventsExecutor;
    private String mCacheDir;
    private ExecutorService mExecutorGeocoding;

    public enum EXECUTOR {STANDARD, GEOCODING}

    private NetworkServiceSeed(int nPool) {
        initExecutors(nPool);
    }

    private void initExecutors(int nPool) {
        mExecutor = Executors.newFixedThreadPool(nPool, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // Pool threads run at minimum priority, below threads created at normal priority.
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });

        mExecutorGeocoding = Executors.newSingleThreadExecutor();
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. Exceptions are swallowed so all
     * executors are always cleared.
     */
    public void shutdown() {
        try {
            if (mExecutor != null)
                mExecutor.shutdownNow();
        } catch (Exception e) {
        } finally {
            mExecutor = null;
        }

        try {
            if (mEventsExecutor != null) {
                Utils.hardLog("EVENTS EXECUTOR SHUTDOWN");
                mEventsExecutor.shutdownNow();
            }
        } catch (Exception e) {
        } finally {
            mEventsExecutor = null;
        }

        try {
            if (mExecutorGeocoding != null)
                mExecutorGeocoding.shutdownNow();
        } catch (Exception e) {
        } finally {
            mExecutorGeocoding = null;
        }

        // Destroy instance
        _instance = null;
    }

    public String getUAS() {
        return UAS;
    }

    public void setUAS(String appVersion, String androidVersion, String connectedUnitFirmWareVersion) {
        // Each call starts again from UAS_BASE, so a repeated call replaces the earlier values
        // instead of finding no placeholders left; setUAS("A", "B", "C") gives "API A/Android
        // B/C". A null argument makes replace throw.
        String result = UAS_BASE.replace("%APPVERSION%", appVersion);
        result = result.replace("%ANDROIDVERSION%", androidVersion);
        result = result.replace("%FIRMWAREVERSION%", connectedUnitFirmWareVersion);
        UAS = result;
    }

    public CookieStore getCookieStore() {
        // Delegates to the static store in NetworkTask, so all tasks and all seed instances see
        // the same cookies.
        return NetworkTask.getCookiestore();
    }

    public void setCacheDir(String dir) {
        mCacheDir = dir;
    }

    public String getCacheDir() {
        return mCacheDir;
    }

    public synchronized <T> void executeTask(Runnable task) {
        executeTask(task, EXECUTOR.STANDARD);
    }

    /**
     * Any value other than GEOCODING falls to the standard pool. After shutdown the executor
     * fields are null, so a caller must use an instance obtained from getInstance afterwards.
     */
    public synchronized <T> void executeTask(Runnable task, EXECUTOR executor) {
        switch (executor) {
            case GEOCODING:
                mExecutorGeocoding.execute(task);
                break;
            default:
                mExecutor.execute(task);
                break;
        }
    }

    public synchronized <T> Future<?> submitTask(Runnable task) {
        return submitTask(task, EXECUTOR.STANDARD);
    }

    /**
     * Like executeTask, but returns the executor's Future, whose get yields null for a Runnable
     * once it finishes.
     */
    public synchronized <T> Future<?> submitTask(Runnable task, EXECUTOR executor) {
        Future<?> future = null;
        switch (executor) {
            case GEOCODING:
                future = mExecutorGeocoding.submit(task);
                break;
            default:
                future = mExecutor.submit(task);
                break;
        }
        return future;
    }
}
