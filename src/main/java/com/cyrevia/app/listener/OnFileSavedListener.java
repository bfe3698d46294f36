/*
 * PageListTask delivers the fetched text, which may be null, with its cache key and refresh flag.
 */
package com.cyrevia.app.listener;

public interface OnFileSavedListener {

	void onFileSaved(String responseText, String cacheKey,
			boolean refresh);

}
