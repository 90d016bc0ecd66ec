/*
 * Central point that opens HTTP connections. getOpenedConnection rewrites the URL through rebase,
 * opens it and sets the User-Agent from NetworkServiceSeed, and leaves the connection unconnected
 * for the caller. getQuery builds form-encoded query strings from name and value pairs. The
 * singleton has no state of its own: rebase reads the system property on every call, so setting or
 * clearing it takes effect from the next connection.
 */
package it.openreply.qmaplibrary.net.task.utils;

import android.util.Pair;

import it.openreply.qmaplibrary.net.NetworkServiceSeed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Opens every HTTP connection of the library. When the system property qmap.base.url is set (for
 * example http://127.0.0.1:8089), it takes the place of the scheme and authority of each URL; path
 * and query are kept.
 */
public class URLConnectionUtils {

    private static final String BASE_URL_PROPERTY = "qmap.base.url";

    private static URLConnectionUtils _instance;

    private URLConnectionUtils() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized URLConnectionUtils getInstance() {
        if (_instance == null) {
            _instance = new URLConnectionUtils();
        }
        return _instance;
    }

    /**
     * Not connected yet: callers set method, headers and timeouts, then connect.
     */
    public HttpURLConnection getOpenedConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(rebase(url)).openConnection();
        connection.setRequestProperty("User-Agent", NetworkServiceSeed.getInstance().getUAS());
        return connection;
    }

    private static String rebase(String url) throws IOException {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return url;
        }
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        // A URL that java.net.URL rejects throws MalformedURLException, which is an IOException;
        // getFile keeps path and query but drops any #fragment.
        URL original = new URL(url);
        return baseUrl + original.getFile();
    }

    /**
     * Gives name=value pairs joined by "&", both sides form-encoded in UTF-8. For example
     * ("a", "b c") and ("d", "e") give "a=b+c&d=e".
     */
    public static String getQuery(List<Pair<String, String>> pairs) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        // An empty list gives an empty result; a separator goes before every pair except the
        // first.
        for (Pair<String, String> pair : pairs) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            // UTF-8 form encoding escapes & and = as well, so a name or value that contains them
            // cannot split the pair.
            result.append(URLEncoder.encode(pair.first, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.second, "UTF-8"));
        }

        return result.toString();
    }
}
