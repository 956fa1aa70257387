package com.talrato.bosque_museum.tools;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * MultipartEntity that reports the number of bytes written through a
 * ProgressListener, so that UI such as progress bars can be updated.
 */
public class AndroidMultiPartEntity extends MultipartEntity {

    /**
     * Gets a callback on every write, including single-byte writes.
     */
    private final ProgressListener listener;

    public AndroidMultiPartEntity(final ProgressListener listener) {
        super();
        this.listener = listener;
    }

    public AndroidMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public AndroidMultiPartEntity(HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outputStream) throws IOException {
        // Wraps the stream so every byte the parent writes passes through the counter.
        super.writeTo(new CountingOutputStream(outputStream, this.listener));
    }

    // Receives the running total of bytes written
    public static interface ProgressListener {
        void transferred(long num);
    }

    // Output stream that counts the bytes written and notifies the listener
    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        /**
         * Counts only bytes written through this stream, starting at zero.
         */
        private long transferred;

        // Constructor
        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        // Writes the bytes and reports the new total
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // Counted after the write returns, so a failed write is never counted.
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        // Writes the byte and reports the new total
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }

}
