package io;

/** Small buffer interface the socket buffers use: whether the end of the stream was seen. */
public interface EofSensor {
    boolean isEof();
}
