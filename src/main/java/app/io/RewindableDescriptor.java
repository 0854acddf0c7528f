/*
 * Keeps a single ParcelFileDescriptor inside a private Rewinder and returns that same object from
 * getDescriptor, after an lseek to offset 0 each time. Seek failures reach callers as an
 * undeclared IOException. Factory builds instances from a raw source object of the type it
 * reports.
 */
package app.io;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

/**
 * Wraps a descriptor and rewinds it to the start each time it is handed out.
 */
public final class RewindableDescriptor implements DescriptorSource {

    private final Rewinder rewinder;

    public RewindableDescriptor(ParcelFileDescriptor descriptor) {
        this.rewinder = new Rewinder(descriptor);
    }

    /**
     * A rewindable descriptor is always seekable.
     *
     * @return true
     */
    public static boolean isSeekable() {
        return true;
    }

    @Override
    public ParcelFileDescriptor getDescriptor() {
        return rewinder.rewind();
    }

    /**
     * The wrapped descriptor stays open after this call, so whoever supplied it remains
     * responsible for closing it.
     */
    @Override
    public void close() {
        // Intentionally does nothing.
    }

    private static final class Rewinder {

        private final ParcelFileDescriptor descriptor;

        Rewinder(ParcelFileDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        ParcelFileDescriptor rewind() {
            try {
                try {
                    // SEEK_SET with offset 0 puts the position at byte 0. Because every caller
                    // gets the same descriptor, a later getDescriptor call also resets the
                    // position for an earlier holder.
                    Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
                } catch (ErrnoException e) {
                    throw new IOException(e);
                }
                return descriptor;
            } catch (Throwable thrown) {
                // This catch wraps the IOException and everything else thrown here. sneakyThrow
                // rethrows each one unchanged, so getDescriptor can surface a checked IOException
                // without declaring it.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class Factory implements DescriptorSource.DescriptorSourceFactory {

        @Override
        public Class getType() {
            return ParcelFileDescriptor.class;
        }

        @Override
        public DescriptorSource create(Object source) {
            // A source that is not a ParcelFileDescriptor fails the cast with ClassCastException.
            return createFromDescriptor((ParcelFileDescriptor) source);
        }

        public DescriptorSource createFromDescriptor(ParcelFileDescriptor descriptor) {
            return new RewindableDescriptor(descriptor);
        }
    }

}
