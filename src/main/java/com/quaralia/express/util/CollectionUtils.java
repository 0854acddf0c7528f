/*
 * Null-tolerant emptiness test: a null collection counts as empty, just like one of size zero.
 */
package com.quaralia.express.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
