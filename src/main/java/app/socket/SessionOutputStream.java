/*
 * Presents a SessionOutputBuffer as an OutputStream, where every write goes straight to the buffer
 * and any write after close() throws an IOException. close() flushes the buffer once, guarded by
 * the closed flag, but never closes it. flush() keeps forwarding even after close.
 */
package app.socket;

import cz.msebera.android.httpclient.io.SessionOutputBuffer;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementation of an {@link OutputStream} that writes to a session output
 * buffer.
 */
public class SessionOutputStream extends OutputStream {

    private final SessionOutputBuffer buffer;

    private boolean closed = false;

    /**
     * Creates an instance of this class.
     *
     * @param outputBuffer Session output buffer
     */
    public SessionOutputStream(final SessionOutputBuffer outputBuffer) {
        this.buffer = Args.notNull(outputBuffer, "Session output buffer");
    }

    @Override
    public void close() throws IOException {
        if (!closed) {
            closed = true;
            buffer.flush();
        }
    }

    @Override
    public void flush() throws IOException {
        buffer.flush();
    }

    @Override
    public void write(final int b) throws IOException {
        if (closed) {
            throw new IOException("Attempted write to closed stream.");
        }
        buffer.write(b);
    }

    @Override
    public void write(final byte[] b) throws IOException {
        // Routing through the three-argument overload applies the closed check, and a null array
        // throws NullPointerException on b.length.
        write(b, 0, b.length);
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        if (closed) {
            throw new IOException("Attempted write to closed stream.");
        }
        buffer.write(b, off, len);
    }

}
