package com.norromex.show.sticker;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/**
 * The SDK's usage events ("begin", "share_sticker", "download_package"). No stats server is
 * known, so events are written to the log.
 */
public class StatConfig {

	private static final String TAG = "StickerStat";

	private static StatConfig instance;

	public static synchronized StatConfig getInstance(Activity activity) {
		if (instance == null) {
			instance = new StatConfig();
		}
		return instance;
	}

	/** The device id sent with the SDK's requests (Android id), null if none. */
	public static String getDeviceId(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void trackEvent(String event, Map<String, String> params) {
		Log.i(TAG, event + " " + params);
	}
}
