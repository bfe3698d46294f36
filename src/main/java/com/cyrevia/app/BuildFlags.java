/*
 * Holds a compile-time debug switch, fixed to false here.
 */
package com.cyrevia.app;

public final class BuildFlags {

    public static final boolean DEBUG = false;
}
