package com.cyrevia.app.listener;

/**
 * A handler for one key-value pair.
 * 
 * 
 */
public interface OnKeyValueListener {

	/**
	 * Receives the value of the given key.
	 * 
	 * @param result
	 *            -- The value.
	 * @param tag
	 *            -- The key.
	 */
	void onKeyValue(String result, String tag);

}
