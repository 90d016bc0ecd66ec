/*
 * Form-encoded request body that reports upload progress by wrapping the output stream in a
 * CountingOutputStream during writeTo.
 */
package it.openreply.qmaplibrary.net;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

public class UrlEncodedFormEntityWithProgress extends UrlEncodedFormEntity {

    public interface ProgressListener {
        void transferred(float transferred, long lenght);
    }

    private final ProgressListener listener;

    public UrlEncodedFormEntityWithProgress(List<? extends NameValuePair> parameters, final ProgressListener progressListener) throws UnsupportedEncodingException {
        super(parameters);
        listener = progressListener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // getContentLength gives the byte count of the encoded body, so the transferred value
        // reaches it once the parent has written the whole body.
        super.writeTo(new CountingOutputStream(outstream, this.getContentLength(), listener));
    }
}
