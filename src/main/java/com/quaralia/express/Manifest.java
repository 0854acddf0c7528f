/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.quaralia.express;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.quaralia.express.permission.C2D_MESSAGE";
    }
}
