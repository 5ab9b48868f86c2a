package app.socket;

import io.SessionOutputBuffer;
import params.HttpParams;
import util.Args;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Session output buffer over an {@link OutputStream}: writes collect in an internal buffer until it
 * fills or flush() is called.
 */
public abstract class AbstractSessionOutputBuffer implements SessionOutputBuffer {

    private OutputStream outstream;
    private byte[] buffer;
    private int count;

    protected void init(final OutputStream outstream, final int buffersize, final HttpParams params) {
        Args.notNull(outstream, "Output stream");
        if (buffersize <= 0) {
            throw new IllegalArgumentException("Buffer size may not be negative or zero");
        }
        this.outstream = outstream;
        this.buffer = new byte[buffersize];
        this.count = 0;
    }

    protected void flushBuffer() throws IOException {
        if (count > 0) {
            outstream.write(buffer, 0, count);
            count = 0;
        }
    }

    @Override
    public void write(final int b) throws IOException {
        if (count == buffer.length) {
            flushBuffer();
        }
        buffer[count++] = (byte) b;
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        if (b == null) {
            return;
        }
        // A chunk that does not fit goes straight to the stream, after what is buffered.
        if (len > buffer.length - count) {
            flushBuffer();
            if (len >= buffer.length) {
                outstream.write(b, off, len);
                return;
            }
        }
        System.arraycopy(b, off, buffer, count, len);
        count += len;
    }

    @Override
    public void flush() throws IOException {
        flushBuffer();
        outstream.flush();
    }
}
