package app.socket;

import io.BufferInfo;
import io.SessionInputBuffer;
import params.HttpParams;
import util.Args;

import java.io.IOException;
import java.io.InputStream;

/**
 * Session input buffer over an {@link InputStream}: reads go through an internal buffer that
 * fillBuffer() tops up from the stream.
 */
public abstract class AbstractSessionInputBuffer implements SessionInputBuffer, BufferInfo {

    private InputStream instream;
    private byte[] buffer;
    private int bufferpos;
    private int bufferlen;

    protected void init(final InputStream instream, final int buffersize, final HttpParams params) {
        Args.notNull(instream, "Input stream");
        if (buffersize <= 0) {
            throw new IllegalArgumentException("Buffer size may not be negative or zero");
        }
        this.instream = instream;
        this.buffer = new byte[buffersize];
        this.bufferpos = 0;
        this.bufferlen = 0;
    }

    /**
     * Moves unread bytes to the front, then reads more from the stream.
     *
     * @return the number of bytes read, or -1 at the end of the stream
     */
    protected int fillBuffer() throws IOException {
        if (bufferpos > 0) {
            final int len = bufferlen - bufferpos;
            if (len > 0) {
                System.arraycopy(buffer, bufferpos, buffer, 0, len);
            }
            bufferpos = 0;
            bufferlen = len;
        }
        final int off = bufferlen;
        final int l = instream.read(buffer, off, buffer.length - off);
        if (l == -1) {
            return -1;
        }
        bufferlen = off + l;
        return l;
    }

    protected boolean hasBufferedData() {
        return bufferpos < bufferlen;
    }

    @Override
    public int length() {
        return bufferlen - bufferpos;
    }

    @Override
    public int read() throws IOException {
        while (!hasBufferedData()) {
            if (fillBuffer() == -1) {
                return -1;
            }
        }
        return buffer[bufferpos++] & 0xff;
    }

    @Override
    public int read(final byte[] b, final int off, final int len) throws IOException {
        if (b == null) {
            return 0;
        }
        if (!hasBufferedData()) {
            // A read larger than the buffer goes straight to the stream.
            if (len > buffer.length) {
                return instream.read(b, off, len);
            }
            while (!hasBufferedData()) {
                if (fillBuffer() == -1) {
                    return -1;
                }
            }
        }
        final int chunk = Math.min(len, bufferlen - bufferpos);
        System.arraycopy(buffer, bufferpos, b, off, chunk);
        bufferpos += chunk;
        return chunk;
    }
}
