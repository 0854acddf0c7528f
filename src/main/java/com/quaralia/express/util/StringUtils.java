/*
 * Null-safe check that treats null and a zero-length string alike; a string of only whitespace is
 * not empty.
 */
package com.quaralia.express.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
