package com.ixromex.ksf;

/**
 * Permission name is the package name followed by ".permission.C2D_MESSAGE".
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive remote notifications from Google Play Services
         */
        public static final String C2D_MESSAGE = "com.ixromex.ksf.permission.C2D_MESSAGE";
    }
}
