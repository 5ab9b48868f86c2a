/*
 * Checks ImageHeaderHelper, which asks a list of image header parsers for an image's type or
 * orientation, reading either a stream or a byte buffer. A small JPEG and a PNG header serve as
 * fixtures, fed through streams without mark support. With one or two parsers the type and the
 * orientation come back as expected, and the PNG gives -1 for orientation. Null input and an empty
 * parser list give UNKNOWN or -1 instead of an error.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderHelperTest {
    /**
     * The stream overloads take this pool; the ByteBuffer overload used below takes none.
     */
    private final ArrayPool pool = new LruArrayPool(64 * 1024);
    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    /** A JPEG whose EXIF says orientation 6. */
    private static final byte[] JPEG = {
            (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0x00, 0x22,
            'E', 'x', 'i', 'f', 0, 0,
            'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
            0x00, 0x01,
            0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            (byte) 0xFF, (byte) 0xD9};
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};

    /** A stream without mark support, so the helper must wrap it. */
    private static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    @Test
    public void typeAndOrientationComeFromTheFirstParserThatKnows() throws IOException {
        assertEquals(ImageHeaderParser.ImageType.PNG_A, ImageHeaderHelper.getType(parsers, unmarkable(PNG), pool));
        assertEquals(ImageHeaderParser.ImageType.JPEG, ImageHeaderHelper.getType(parsers, ByteBuffer.wrap(JPEG)));
        List<ImageHeaderParser> two = Arrays.asList(new DefaultImageHeaderParser(), new DefaultImageHeaderParser());
        // Two copies of the same parser give the same 6 that one parser gives.
        assertEquals(6, ImageHeaderHelper.getOrientation(two, unmarkable(JPEG), pool));
        // -1 means no orientation was found; the PNG yields it rather than an exception.
        assertEquals(-1, ImageHeaderHelper.getOrientation(parsers, unmarkable(PNG), pool));
    }

    @Test
    public void missingInputAndNoParsersGiveUnknown() throws IOException {
        // A null stream is answered with -1 and UNKNOWN rather than an exception.
        assertEquals(-1, ImageHeaderHelper.getOrientation(parsers, null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderHelper.getType(parsers, null, pool));
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderHelper.getType(parsers, null));
        // With no parsers to ask, even a valid PNG is UNKNOWN.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN, ImageHeaderHelper.getType(Collections.emptyList(), unmarkable(PNG), pool));
    }
}
