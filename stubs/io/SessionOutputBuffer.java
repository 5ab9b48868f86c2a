package io;

import java.io.IOException;

/** Small buffer interface the session streams write to. */
public interface SessionOutputBuffer {
    void write(int b) throws IOException;

    void write(byte[] b, int off, int len) throws IOException;

    void flush() throws IOException;
}
