/*
 * Runs a GET request on the task's endpoint, turns an HTTP 200 JSON reply into a T, and reports
 * through the abstract callbacks. Each constructor sets one decoding strategy: a Class, a
 * TypeReference or a CustomJSONParser, and run() tries them in that order. Subclasses supply
 * contentRetrieved, handleException and handleServiceError, and isResponseOk may reject a parsed
 * reply before it is decoded.
 */
package it.openreply.qmaplibrary.net.task.abstracts;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.utils.URLConnectionUtils;
import it.openreply.qmaplibrary.parser.interfaces.CustomJSONParser;
import it.openreply.qmaplibrary.utils.Utils;

import java.net.HttpURLConnection;

public abstract class GetRestTask<T> extends NetworkTask<T> {

    protected Class<? extends T> mTarget;
    protected TypeReference<? extends T> mTargetReference;
    protected CustomJSONParser<? extends T> mParser;
    /**
     * Chooses between 30-second and 5-minute connect and read timeouts. Only the Class constructor
     * that takes longTimeout can set it.
     */
    private boolean mIsLongTimeout;

    public GetRestTask(String endpointAddress, CustomJSONParser<? extends T> parser, NetworkListener<T> listener) {
        super(endpointAddress, listener);

        mParser = parser;
    }

    public GetRestTask(String endpointAddress, Class<? extends T> target, NetworkListener<T> listener) {
        this(endpointAddress, target, listener, false);
    }

    /**
     * With longTimeout set to true, both timeouts become 5 * 60000 = 300000 ms instead of 30000
     * ms.
     */
    public GetRestTask(String endpointAddress, Class<? extends T> target, NetworkListener<T> listener, boolean longTimeout) {
        super(endpointAddress, listener);

        mTarget = target;
        mIsLongTimeout = longTimeout;
    }

    public GetRestTask(String endpointAddress, TypeReference<? extends T> targetReference, NetworkListener<T> listener) {
        super(endpointAddress, listener);

        mTargetReference = targetReference;
    }

    protected abstract void contentRetrieved(T content);
    protected abstract void handleException(final Throwable e);
    protected abstract void handleServiceError(final int httpResponseCode);

    @Override
    public void run() {
        T content = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = URLConnectionUtils.getInstance().getOpenedConnection(mEndpoint);

            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-length", "0");
            httpURLConnection.setConnectTimeout(mIsLongTimeout? 5 * 60000 : 30000);
            httpURLConnection.setReadTimeout(!mIsLongTimeout? 30000 : 5 * 60000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setAllowUserInteraction(false);
            httpURLConnection.connect();

            // Any status other than 200, including other 2xx codes, goes to handleServiceError and
            // skips contentRetrieved.
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                // The whole body is read into a tree first, so isResponseOk can inspect it before
                // any decoding happens.
                JsonNode node = OBJECT_MAPPER.readTree(httpURLConnection.getInputStream());
                if (!isResponseOk(node)) {
                    if (mListener != null) {
                        mListener.customResponseError(node);
                    }
                    httpURLConnection.disconnect();
                    return;
                }
                // A Void target skips decoding. If no strategy matches, content stays null and
                // contentRetrieved still receives null.
                if (mTarget != null && mTarget != Void.class) {
                    // Serializing the tree back to a string and reading it again lets the same
                    // JsonNode serve both the check and the decoding.
                    content = OBJECT_MAPPER.readValue(node.toString(), mTarget);
                } else if (mTargetReference != null){
                    content = OBJECT_MAPPER.readValue(node.toString(), mTargetReference);
                } else if (mParser != null) {
                    content = mParser.parse(node);
                }
            } else {
                handleServiceError(responseCode);
                httpURLConnection.disconnect();
                return;
            }

            httpURLConnection.disconnect();
        } catch (Exception e) {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            Utils.hardLog("Error on URL: " + mEndpoint);
            Utils.d("service error", e.getCause() + " " + e.getMessage());
            Utils.printStackTrace(e);
            Utils.hardLog("Error");
            e.printStackTrace();
            handleException(e);
            return;
        }
        // This call sits outside the try block, so an exception thrown by the subclass callback is
        // not caught here and never reaches handleException.
        contentRetrieved(content);
    }

    /**
     * Lets subclasses reject a response. When false, the raw response is handed to the listener's
     * customResponseError() and contentRetrieved() is not called.
     *
     * @return whether the given response is valid
     */
    public boolean isResponseOk(JsonNode response) {
        return true;
    }
}
