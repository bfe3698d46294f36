package com.cyrevia.app.listener;

/**
 * A handler for one key-value pair.
 * 
 * 
 */
public interface OnPairListener {

	/**
	 * Receives the value of the given key.
	 * 
	 * @param result
	 *            -- The value.
	 * @param tag
	 *            -- The key.
	 */
	void onPair(String result, String tag);

}
