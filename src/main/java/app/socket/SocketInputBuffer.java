package app.socket;

import cz.msebera.android.httpclient.impl.io.AbstractSessionInputBuffer;
import cz.msebera.android.httpclient.io.EofSensor;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.net.Socket;

/**
 * Session input buffer that reads data from a given {@link Socket}.
 *
 * @see SocketOutputBuffer
 */
@Deprecated
public class SocketInputBuffer extends AbstractSessionInputBuffer implements EofSensor {

    private final Socket socket;
    /**
     * Reflects only the most recent fillBuffer() result: a fill returning -1 sets it, and any
     * later fill that returns 0 or more clears it.
     */
    private boolean eof;

    /**
     * Creates an instance of this class.
     *
     * @param socket the socket to read data from.
     * @param buffersize the size of the internal buffer of this class. If
     *   this parameter is negative, the buffer size will be determined by
     *   calling {@link Socket#getReceiveBufferSize()} on the supplied socket;
     *   sizes below 1024 are raised to 1024.
     * @param params HTTP parameters.
     * @throws IOException in case of an I/O error.
     */
    public SocketInputBuffer(
            final Socket socket, int buffersize, final HttpParams params) throws IOException {
        Args.notNull(socket, "Socket");
        this.socket = socket;
        this.eof = false;
        // A negative size falls back to the socket's receive buffer size. Any result below 1024,
        // including 0 or e.g. 512, is raised to 1024.
        if (buffersize < 0) {
            buffersize = socket.getReceiveBufferSize();
        }
        if (buffersize < 1024) {
            buffersize = 1024;
        }
        super.init(socket.getInputStream(), buffersize, params);
    }

    @Override
    public boolean isEof() {
        return this.eof;
    }

    /**
     * Tests whether buffered data is available, waiting up to the given
     * timeout for more data from the socket.
     *
     * @return true if buffered data is available
     */
    @Override
    public boolean isDataAvailable(final int timeout) throws IOException {
        final boolean result = hasBufferedData();
        if (!result) {
            // The timeout is changed only for this one fill and is restored in finally, even when
            // fillBuffer() throws on timeout.
            final int oldtimeout = this.socket.getSoTimeout();
            try {
                this.socket.setSoTimeout(timeout);
                fillBuffer();
                return hasBufferedData();
            } finally {
                this.socket.setSoTimeout(oldtimeout);
            }
        }
        return result;
    }

    @Override
    protected int fillBuffer() throws IOException {
        final int i = super.fillBuffer();
        this.eof = i == -1;
        return i;
    }

}
