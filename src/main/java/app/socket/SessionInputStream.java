/*
 * Presents a SessionInputBuffer as an InputStream. Both read methods pass straight through to the
 * buffer until close() is called. close() only sets a flag and leaves the buffer open, so its
 * owner must close it. available() reports the buffered length when the buffer also implements
 * BufferInfo, and 0 otherwise.
 */
package app.socket;

import cz.msebera.android.httpclient.io.BufferInfo;
import cz.msebera.android.httpclient.io.SessionInputBuffer;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of an {@link InputStream} that reads from a session input
 * buffer.
 */
public class SessionInputStream extends InputStream {

    private final SessionInputBuffer buffer;

    private boolean closed = false;

    /**
     * Creates an instance of this class.
     *
     * @param debuffer Session input buffer
     */
    public SessionInputStream(final SessionInputBuffer debuffer) {
        this.buffer = Args.notNull(debuffer, "Session input buffer");
    }

    @Override
    public int available() throws IOException {
        if (buffer instanceof BufferInfo) {
            return ((BufferInfo) buffer).length();
        }
        return 0;
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }

    @Override
    public int read() throws IOException {
        // Returning -1 makes callers see end of stream after close, not an exception.
        if (closed) {
            return -1;
        }
        return buffer.read();
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (closed) {
            return -1;
        }
        return buffer.read(b, off, len);
    }

}
