/*
 * Picks an image's type or EXIF-style orientation by offering the same bytes to each header parser
 * in list order and keeping the first answer that is not "unknown". Three sources are supported: a
 * rewindable file descriptor, an InputStream and a ByteBuffer. Each public method wraps its source
 * in a small reader that calls one parser and then puts the source back at its start. The two
 * Internal loops then drive those readers, so every parser sees the data from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ArrayPool;
import unnamed.ByteBufferUtils;
import unnamed.RecyclableBufferedInputStream;

public abstract class a {

    /**
     * One probe of one parser; it lets getTypeInternal loop over parsers without knowing the data
     * source.
     */
    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a fresh buffered stream over the descriptor, and release() runs in finally
     * even when the parser throws.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    // The descriptor is rewound before the stream is opened, so the parser reads
                    // from offset 0 no matter what earlier readers did.
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(bufferedStream, byteArrayPool);
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    // Rewind the descriptor again so the next parser starts at the beginning
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream returns -1 without calling any parser. A stream without mark support is
     * wrapped in a buffered stream, so the mark and reset below work.
     */
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        final InputStream is = inputStream;
        // Mark so every parser can reset to the start of the stream
        is.mark(5242880);
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    // Reset runs even when the parser throws, but the exception still leaves the
                    // loop, so any remaining parsers are not tried.
                    is.reset();
                }
            }
        });
    }

    /**
     * A null buffer returns -1. After each parser, the buffer is rewound so the next one reads
     * from position 0.
     */
    public static int getOrientation(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final ArrayPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientationInternal(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * Returns the first value that is not -1, and -1 when every parser gives -1 or the list is
     * empty. Example: if the results are -1 then 6, it returns 6 and never calls a third parser. A
     * null list throws at size().
     */
    public static int getOrientationInternal(List<ImageHeaderParser> list, OrientationReader orientationAction) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationAction.getOrientation(list.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Type lookup over a descriptor; it works like the descriptor orientation method, but the
     * parser is given only the stream.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream bufferedStream = null;
                try {
                    bufferedStream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(bufferedStream);
                } finally {
                    if (bufferedStream != null) {
                        bufferedStream.release();
                    }
                    // Rewind the descriptor again so the next parser starts at the beginning
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives UNKNOWN. Otherwise it uses the same mark-and-reset scheme as the stream
     * orientation method.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        final InputStream is = inputStream;
        // Mark so every parser can reset to the start of the stream
        is.mark(5242880);
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(is);
                } finally {
                    is.reset();
                }
            }
        });
    }

    /**
     * Unlike the other overloads, this one takes no array pool, because only the buffer is passed
     * to the parser.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBufferUtils.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * The same first-wins loop as getOrientationInternal, with UNKNOWN as the "no answer" value.
     * An empty list returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> list, TypeReader imageTypeAction) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = imageTypeAction.getType(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
