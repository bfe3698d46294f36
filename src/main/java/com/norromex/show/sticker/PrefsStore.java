/*
 * A process-wide store over the private preferences file sticker_sdk: reads go straight to the
 * file and give "" for a missing key, while writes build up until commit.
 */
package com.norromex.show.sticker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences (the focused tab of the input panel). putString collects changes,
 * commit writes them.
 */
public class PrefsStore {

	private static final String PREFS_NAME = "sticker_sdk";

	private static PrefsStore instance;

	/**
	 * Created by the first putString after a commit and dropped by commit, so the next putString
	 * starts a new batch; a commit with nothing pending does nothing.
	 */
	private SharedPreferences.Editor editor;

	public static synchronized PrefsStore getInstance() {
		if (instance == null) {
			instance = new PrefsStore();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public void putString(Context context, String key, String value) {
		if (editor == null) {
			editor = prefs(context).edit();
		}
		editor.putString(key, value);
	}

	public void commit() {
		if (editor != null) {
			editor.commit();
			editor = null;
		}
	}
}
