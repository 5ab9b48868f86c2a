package app.socket;

import cz.msebera.android.httpclient.impl.io.AbstractSessionOutputBuffer;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.Args;

import java.io.IOException;
import java.net.Socket;

/**
 * Session output buffer that writes data to a given {@link Socket}.
 *
 * @see SocketInputBuffer
 */
@Deprecated
public class SocketOutputBuffer extends AbstractSessionOutputBuffer {

    /**
     * Creates an instance of this class.
     *
     * @param socket the socket to write data to.
     * @param buffersize the size of the internal buffer. If this
     *   parameter is negative, the buffer size will be determined by calling
     *   {@link Socket#getSendBufferSize()} on the supplied socket;
     *   sizes below 1024 are raised to 1024.
     * @param params HTTP parameters.
     *
     * @throws IOException in case of an I/O error.
     */
    public SocketOutputBuffer(
            final Socket socket, int buffersize, final HttpParams params) throws IOException {
        Args.notNull(socket, "Socket");
        // A negative size falls back to the socket's send buffer size. 0 or anything below 1024,
        // e.g. 200, becomes 1024. The socket is not kept.
        if (buffersize < 0) {
            buffersize = socket.getSendBufferSize();
        }
        if (buffersize < 1024) {
            buffersize = 1024;
        }
        super.init(socket.getOutputStream(), buffersize, params);
    }

}
