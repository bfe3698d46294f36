package com.norromex.show.sticker;

/**
 * Unicode code point helpers for the emoji keys written as "0x&lt;hex&gt;".
 */
public class CodePointUtils {

	/** The code points of a string, surrogate pairs joined. */
	public static int[] toCodePoints(String text) {
		return text.codePoints().toArray();
	}

	/** One code point as UTF-32 (big endian) bytes. */
	public static byte[] codePointToBytes(int codePoint) {
		return new byte[] { (byte) (codePoint >>> 24), (byte) (codePoint >>> 16),
				(byte) (codePoint >>> 8), (byte) codePoint };
	}
}
