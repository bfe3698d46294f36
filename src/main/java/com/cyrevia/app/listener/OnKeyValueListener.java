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
	 * @param value
	 *            -- The value.
	 * @param key
	 *            -- The key.
	 */
	void onKeyValue(String value, String key);

}
