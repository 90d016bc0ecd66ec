/*
 * Counts the bytes passed to a wrapped stream and, after each write, reports the running total to
 * a ProgressListener together with the fixed total length given at construction.
 */
package it.openreply.qmaplibrary.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends FilterOutputStream {

    private final UrlEncodedFormEntityWithProgress.ProgressListener mListener;
    private long mTransferred;
    private long mLenght;

    public CountingOutputStream(final OutputStream out, long lenght,
                                final UrlEncodedFormEntityWithProgress.ProgressListener listener) {
        super(out);
        mListener = listener;
        mTransferred = 0;
        mLenght = lenght;
    }

    public void write(int oneByte) throws IOException {
        super.write(oneByte);
        mTransferred += 1;
        // The listener is called once per single byte, so a writer that writes byte by byte
        // triggers one callback for each byte; a null listener makes every write fail.
        mListener.transferred(mTransferred, mLenght);
    }

    public void write(byte[] buffer, int offset, int length) throws IOException {
        // write straight to the wrapped stream so each byte is counted once
        out.write(buffer, offset, length);
        mTransferred += length;
        mListener.transferred(mTransferred, mLenght);
    }

    public void write(byte[] buffer) throws IOException {
        out.write(buffer);
        // The whole array is counted, so a 512-byte buffer adds 512 and the listener sees the new
        // total.
        mTransferred += buffer.length;
        mListener.transferred(mTransferred, mLenght);
    }
}
