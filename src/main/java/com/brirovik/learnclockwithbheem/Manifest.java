/*
 * Exposes the app's custom permission name as a constant, so code can use it instead of a literal.
 */
package com.brirovik.learnclockwithbheem;

/** Permissions defined by this application. */
public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.brirovik.learnclockwithbheem.permission.C2D_MESSAGE";
    }
}
