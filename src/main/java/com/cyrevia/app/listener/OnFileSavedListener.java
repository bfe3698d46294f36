package com.cyrevia.app.listener;

public interface OnFileSavedListener {

	void onFileSaved(String userFile, String key,
			boolean cache);

}
