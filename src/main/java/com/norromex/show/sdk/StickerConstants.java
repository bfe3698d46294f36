/*
 * Holds a single compile-time debug flag, set to off.
 */
package com.norromex.show.sdk;

public final class StickerConstants {

	public static final boolean DEBUG = false;

}
