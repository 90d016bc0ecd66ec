/*
 * Abstract Runnable that holds one request's endpoint and listener; subclasses supply run. All
 * tasks share one static ObjectMapper and one lazily created cookie store.
 */
package it.openreply.qmaplibrary.net.task.abstracts;

import com.fasterxml.jackson.databind.ObjectMapper;

import it.openreply.qmaplibrary.net.NetworkListener;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

/**
 * Base of the REST tasks: the endpoint, the listener, and what all tasks share (the ObjectMapper
 * and the cookie store).
 */
public abstract class NetworkTask<T> implements Runnable {

    /**
     * One mapper for every task; once configured, Jackson's ObjectMapper can be shared by tasks
     * running on different threads.
     */
    protected static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private static CookieStore cookieStore;

    protected String mEndpoint;
    protected NetworkListener<T> mListener;

    public NetworkTask(String endpointAddress, NetworkListener<T> listener) {
        mEndpoint = endpointAddress;
        mListener = listener;
    }

    /**
     * Synchronized lazy creation, so every caller on every thread gets the same store instance.
     */
    public static synchronized CookieStore getCookiestore() {
        if (cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        return cookieStore;
    }
}
