/*
 * Runs a POST request on the task's endpoint, sending either URL-encoded form pairs or a raw
 * string body, and decodes an HTTP 200 JSON reply into T. Each constructor fills one decoding
 * strategy (parser, Class or TypeReference) and one payload source. run() writes the payload,
 * reads the status, lets isResponseOk reject the parsed tree, and then calls contentRetrieved,
 * handleServiceError or handleException. Subclasses that send form pairs override getContentType.
 */
package it.openreply.qmaplibrary.net.task.abstracts;

import android.util.Pair;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.task.utils.URLConnectionUtils;
import it.openreply.qmaplibrary.parser.interfaces.CustomJSONParser;
import it.openreply.qmaplibrary.utils.Utils;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.util.List;

public abstract class PostRestTask<T> extends NetworkTask {

    protected Class<? extends T> mTarget;
    protected TypeReference<? extends T> mTargetReference;
    /**
     * A non-empty pair list takes precedence over mBody. Only the string-body constructor sets
     * mBody.
     */
    protected List<Pair<String, String>> mPostParameters;
    protected CustomJSONParser<? extends T> mParser;
    protected String mBody;

    public PostRestTask(String endpointAddress, CustomJSONParser<? extends T> parser, List<Pair<String, String>> postParameters, NetworkListener<T> listener) {
        super(endpointAddress, listener);

        mParser = parser;
        mPostParameters = postParameters;
    }

    public PostRestTask(String endpointAddress, Class<? extends T> target, List<Pair<String, String>> postParameters, NetworkListener<T> listener) {
        super(endpointAddress, listener);

        mTarget = target;
        mPostParameters = postParameters;
    }

    public PostRestTask(String endpointAddress, TypeReference<? extends T> targetReference, List<Pair<String, String>> postParameters, NetworkListener<T> listener) {
        super(endpointAddress, listener);

        mTargetReference = targetReference;
        mPostParameters = postParameters;
    }

    /**
     * The string is sent as it is. In this constructor the body comes before the target, unlike
     * the order of the other constructors.
     */
    public PostRestTask(String endpointAddress, String body, Class<? extends T> target, NetworkListener<T> listener) {
        super(endpointAddress, listener);

        mTarget = target;
        mBody = body;
    }

    protected String getAcceptProperty() {
        return "application/json";
    }

    /**
     * The default suits the string-body constructor. Form pairs are always encoded with getQuery,
     * so subclasses that send them override this to application/x-www-form-urlencoded.
     */
    protected String getContentType() {
        return "application/json";
    }

    protected abstract void contentRetrieved(T content);
    protected abstract void handleException(final Throwable e);
    protected abstract void handleServiceError(final int httpResponseCode);

    @Override
    public void run() {
        T content = null;
        String body = "";
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = URLConnectionUtils.getInstance().getOpenedConnection(mEndpoint);

            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setRequestProperty("Accept", getAcceptProperty());

            // Content-Type is set whenever a payload source exists, even an empty list. A task
            // with neither source sends no Content-Type header.
            if (mPostParameters != null || mBody != null) {
                httpURLConnection.setRequestProperty("Content-Type", getContentType());
            }

            // An empty list falls through to mBody and then to "", so a body is always written,
            // possibly zero bytes.
            if (mPostParameters != null && mPostParameters.size() > 0) {
                body = URLConnectionUtils.getQuery(mPostParameters);
            } else if (mBody != null) {
                body = mBody;
            }

            // The body is written and the stream closed before getResponseCode, because the reply
            // is read only after the request is sent. The later connect() has no further effect
            // once getOutputStream has opened the connection.
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            // The body is encoded as UTF-8 whatever the content type.
            dataOutputStream.write(body.getBytes("UTF-8"));
            dataOutputStream.flush();
            dataOutputStream.close();

            httpURLConnection.connect();

            int responseCode = httpURLConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, goes to handleServiceError.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                JsonNode node = OBJECT_MAPPER.readTree(httpURLConnection.getInputStream());
                if (!isResponseOk(node)) {
                    if (mListener != null) {
                        mListener.customResponseError(node);
                    }
                    httpURLConnection.disconnect();
                    return;
                }
                // Void.class skips decoding, so Void tasks receive null content. If no strategy is
                // set, content also stays null.
                if (mTarget != null && mTarget != Void.class) {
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
        // not passed to handleException.
        contentRetrieved(content);
    }

    /**
     * Lets subclasses reject a response. When false, the raw response is handed to the listener's
     * customResponseError() and contentRetrieved() is not called.
     *
     * @return whether the given response is valid
     */
    protected boolean isResponseOk(JsonNode response) {
        return true;
    }
}
