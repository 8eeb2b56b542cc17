package com.mirevik;

/**
 * 
 *This class contains cloud to device message permission.
 * 
 */
public final class Manifest {

    /** Permission declaration class. */
    public static final class permission {
        /** C2D message. */
        public static final String C2D_MESSAGE = "com.test.permission.C2D_MESSAGE";
    }
}
