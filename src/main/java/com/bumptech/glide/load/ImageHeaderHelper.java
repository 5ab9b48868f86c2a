/*
 * Asks a list of header parsers, in order, for an image's orientation or type and returns the
 * first definite answer. The stream variants mark the start once and rewind after every parser,
 * wrapping a stream that cannot mark in a buffered stream fed from the shared array pool; the
 * ByteBuffer variant hands the same buffer to each parser in turn. Callers get -1 or UNKNOWN when
 * nothing matches.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderHelper {

    /**
     * Returns the orientation for the image referenced by the given InputStream.
     *
     * @param parsers List of {@link ImageHeaderParser ImageHeaderParsers}.
     * @param is InputStream pointing to data for an image.
     * @param byteArrayPool Byte Buffer array for read operations.
     * @return -1 if no parser found orientation data, otherwise the first orientation found.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers, InputStream is,
        ArrayPool byteArrayPool) throws IOException {
        // A null stream answers -1 at once, before any wrapping or pool use.
        if (is == null) {
            return -1;
        }
        // Each parser must start at the same position, so the stream needs mark/reset.
        // Non-markable streams are wrapped, and the wrapper borrows its buffers from the pool.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // 5 MB read limit
        is.mark(5242880);
        // Parsers are tried in list order, and the first orientation other than -1 wins; an empty
        // list gives -1. The finally block rewinds even when a parser throws. If a parser reads
        // past the 5 MB mark limit, reset may throw.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                // A return from inside try still runs the finally, so the stream is rewound even
                // after the winning parser.
                int orientation = parser.getOrientation(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // When the stream was wrapped, only the wrapper is rewound; the caller's own
                // stream has already been read ahead by the buffer.
                is.reset();
            }
        }
        return -1;
    }

    /**
     * Returns the type for the image referenced by the given InputStream.
     *
     * @param parsers List of {@link ImageHeaderParser}s providing parsing implementations.
     * @param is InputStream pointing to data for an image.
     * @param byteArrayPool Byte Buffer array for read operations.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
        ArrayPool byteArrayPool) throws IOException {
        // A null stream gives UNKNOWN before any wrapping.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // 5 MB read limit
        is.mark(5242880);
        // Same order and rewind rules as the orientation lookup. The first type other than UNKNOWN
        // wins, and an empty list gives UNKNOWN.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                // Unlike the orientation lookup, only the stream is passed, not the pool.
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null buffer gives UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // No mark or rewind happens between parsers here, so each parser sees the buffer as the
        // previous one left it.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
