/*
 * Holds a single compile-time flag, DEBUG, fixed at false.
 */
package com.lorrirel.gym;

public final class GymConfig {
	public static final boolean DEBUG = false;
}
