/*
 * Finds an image's orientation or type by asking each ImageHeaderParser in list order and keeping
 * the first answer that is not -1 or UNKNOWN. The public methods differ only in where the bytes
 * come from. A stream is marked once and reset after every parser. A RewindableDescriptor gets a
 * new FileInputStream, wrapped in a0_2, for each parser and closed afterwards. A ByteBuffer is
 * handed straight to getType. Each public method puts its per-parser step in an f_2 or g_2
 * callback, and c or g runs the shared loop.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.a0_2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import app.io.RewindableDescriptor;

import pool.ByteArrayPool;

public abstract class a_2 {

    public static int b(List<ImageHeaderParser> list, RewindableDescriptor rewindableFileDescriptor, final ByteArrayPool byteArrayPool) throws IOException {
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    // Each parser gets its own stream built over the descriptor's FileDescriptor
                    // with the pool, so no parser reads through a stream another one already
                    // consumed.
                    inputStream = new a0_2(new FileInputStream(rewindableFileDescriptor.getDescriptor().getFileDescriptor()), byteArrayPool);
                    orientation = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                } catch (Throwable throwable) {
                    // inputStream is still null if the stream constructor itself threw, so there
                    // is nothing to close. A failing close is ignored, so the original throwable
                    // is the one rethrown.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    rewindableFileDescriptor.getDescriptor();
                    throw throwable;
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                rewindableFileDescriptor.getDescriptor();
                return orientation;
            }
        });
    }

    public static int a(List<ImageHeaderParser> list, InputStream inputStream, final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream gives -1 and no parser is called.
        if (inputStream == null) {
            return -1;
        }
        // Only streams whose markSupported is false are wrapped in a0_2 with the pool. mark and
        // reset are then called on whichever stream results.
        if (!inputStream.markSupported()) {
            inputStream = new a0_2(inputStream, byteArrayPool);
        }
        // The readlimit of 5242880 bytes is 5 MiB. Under InputStream's contract, reset may fail
        // once a parser has read past it since the mark.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // reset runs in finally, so the next parser in c starts at the marked position
                    // even when this one read ahead or threw.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Parsers are tried in list order and the first result other than -1 wins, so later parsers
     * are not called. For results -1, 6, 3 the answer is 6. An empty list, or all -1, gives -1.
     */
    private static int c(List<ImageHeaderParser> list, f_2 orientationParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int parse = orientationParser.a(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> list, final ByteBuffer byteBuffer) throws IOException {
        // A null buffer gives UNKNOWN without consulting any parser.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> list, RewindableDescriptor rewindableFileDescriptor, final ByteArrayPool byteArrayPool) throws IOException {
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageHeaderParser.ImageType type;
                try {
                    // As in b, a fresh stream is built for each parser and closed after getType,
                    // whether it returns or throws.
                    inputStream = new a0_2(new FileInputStream(rewindableFileDescriptor.getDescriptor().getFileDescriptor()), byteArrayPool);
                    type = imageHeaderParser.getType(inputStream);
                } catch (Throwable throwable) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    rewindableFileDescriptor.getDescriptor();
                    throw throwable;
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                rewindableFileDescriptor.getDescriptor();
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> list, InputStream inputStream, ByteArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new a0_2(inputStream, byteArrayPool);
        }
        // This is the same 5242880-byte mark as in a. The finally reset below returns each parser
        // to it.
        inputStream.mark(5242880);
        final InputStream markedStream = inputStream;
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Same first-match loop as c, with UNKNOWN as the miss value. An empty list, or every parser
     * answering UNKNOWN, gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, g_2 typeParser) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType parse = typeParser.a(list.get(i));
            if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * One parser call for c. Returning -1 means this parser found nothing and the next one is
     * tried.
     */
    private interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * One parser call for g. Returning UNKNOWN sends the loop on to the next parser.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
