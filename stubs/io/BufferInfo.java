package io;

/** Small buffer interface the session streams use: how many bytes are buffered. */
public interface BufferInfo {
    int length();
}
