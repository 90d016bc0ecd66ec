/*
 * Fetches detail records for one id from the getDettPuntiBlu endpoint and returns them as a list.
 * A Jackson TypeReference carries the element type List<BluPointDetail> past generic erasure,
 * where the other tasks pass a plain Class. The hooks forward the list, an exception or a status
 * code to mListener.
 */
package it.openreply.qmaplibrary.net.task;

import com.fasterxml.jackson.core.type.TypeReference;

import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.BluPointDetail;
import it.openreply.qmaplibrary.net.task.abstracts.PostRestTask;

import java.util.List;

public class PostBluPointDetailTask extends PostRestTask<List<BluPointDetail>> {

    public PostBluPointDetailTask(String id, PostBluPointDetailListener listener) {
        super(String.format("https://roads-info.example/BWA/lorravio/getDettPuntiBlu?id=%s", id), new TypeReference<List<BluPointDetail>>() {}, null, listener);
    }

    @Override
    protected void contentRetrieved(List<BluPointDetail> content) {
        mListener.onPerformed(content);
    }

    @Override
    protected void handleException(Throwable t) {
        mListener.onFailed(t);
    }

    @Override
    protected void handleServiceError(int statusCode) {
        mListener.onFailed(statusCode);
    }

    public static abstract class PostBluPointDetailListener extends NetworkListener<List<BluPointDetail>> {}

}
