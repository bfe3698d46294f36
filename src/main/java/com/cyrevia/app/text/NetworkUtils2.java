/*
 * Helpers the screens share: the network check (NetworkUtils), a short toast, JSON parsing that
 * gives null instead of throwing, rounding, the screen width and the clipboard.
 */
package com.cyrevia.app.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lorrirel.gym.utils.DistanceFormatter;
import com.lorrirel.gym.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils2 {

	private static final String TAG = "NetworkUtils2";

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** Shows msg; durations up to 2000 ms give a short toast, longer ones a long toast. */
	public static void showToast(String msg, Context context, int durationMs) {
		Toast.makeText(context, msg,
				durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** The JSON object that json holds, or null when it is null or not a JSON object. */
	public static JSONObject parseJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			Log.e(TAG, "bad json: " + e.getMessage());
			return null;
		}
	}

	public static JSONObject toJsonObject(String json) {
		return parseJson(json);
	}

	public static double round(double number, int digits) {
		return roundTo(number, digits);
	}

	public static double roundTo(double number, int digits) {
		return DistanceFormatter.roundTo(number, digits);
	}

	public static int getScreenWidth(Context context) {
		return ScreenUtils.getScreenWidth(context);
	}

	public static void copyToClipboard(String text, Context context) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
