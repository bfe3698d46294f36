package com.cyrevia.app.listener;

/**
 * A handler for one key-value pair.
 * 
 * 
 */
public interface OnTimedResultListener {

	/**
	 * Receives the value of the given key.
	 * 
	 * @param value
	 *            -- The value.
	 * @param key
	 *            -- The key.
	 */
	void onTimedResult(String value, String key, Long timeStamp);

}
