package io;

import java.io.IOException;

/** Small buffer interface the session streams read from. */
public interface SessionInputBuffer {
    int read() throws IOException;

    int read(byte[] b, int off, int len) throws IOException;

    boolean isDataAvailable(int timeout) throws IOException;
}
