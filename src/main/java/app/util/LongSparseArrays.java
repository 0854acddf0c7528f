package app.util;

import android.util.LongSparseArray;

import kotlin.collections.LongIterator;

/**
 * Utilities for working with LongSparseArrays
 */
public abstract class LongSparseArrays {

    /**
     * Provide an iterator for the keys within a LongSparseArray
     *
     * @param longSparseArray The array to get the keys for
     * @return The keys of the array
     */
    public static final LongIterator keyIterator(LongSparseArray longSparseArray) {
        return new LongIterator() {
            // Position of the next key; only nextLong advances it.
            private int index;

            @Override
            public boolean hasNext() {
                // size() is read on every call, so keys added or removed mid-iteration change what
                // is returned.
                return index < longSparseArray.size();
            }

            @Override
            public long nextLong() {
                return longSparseArray.keyAt(index++);
            }
        };
    }
}
