/*
 * Immutable pair of a text and an integer position; the private constructor makes of() the only
 * way to build one.
 */
package com.cyrevia.app.listener;

public class IndexedText {
	public final String text;
	public final int position;

	private IndexedText(String text, int position) {
		super();
		this.text = text;
		this.position = position;
	}

	public static IndexedText of(String text, int position) {
		return new IndexedText(text, position);
	}

}
