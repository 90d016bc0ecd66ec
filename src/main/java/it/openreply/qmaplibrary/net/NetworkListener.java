/*
 * Callback contract for a network call, with two failure paths, a typed success and an optional
 * error-body hook that does nothing by default.
 */
package it.openreply.qmaplibrary.net;

import com.fasterxml.jackson.databind.JsonNode;

public abstract class NetworkListener<T> {
    public abstract void onFailed(Throwable throwable);

    public void customResponseError(JsonNode responseBody) {
        // do nothing, use optional
    }

    public abstract void onFailed(int responseCode);

    public abstract void onPerformed(T out);
}
