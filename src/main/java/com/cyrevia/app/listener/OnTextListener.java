package com.cyrevia.app.listener;

/**
 * For getting one result.
 * 
 * 
 */
public interface OnTextListener {

	/**
	 * Receives the value of the given key.
	 * 
	 * @param value
	 *            -- The value.
	 */
	void onText(String value);

}
