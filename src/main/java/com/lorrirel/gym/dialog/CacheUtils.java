/*
 * Static helpers that hold no state. They build the shared loading dialog, read and write strings
 * in the private "config" preferences file, turn dotted version names into comparable integers,
 * and build cache keys.
 */
package com.lorrirel.gym.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrirel.gym.widget.LoadingDialog;

/**
 * 提示框、本地配置与缓存键工具
 */
public class CacheUtils {

	private static final String PREF_NAME = "config";

	/**
	 * 创建等待提示框（未显示）
	 */
	public static LoadingDialog createTipDialog(Context context, String message) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.updateMessage(message);
		// Callers can override this, as MainTab1Activity does with setCancelable(false) for its
		// GPS wait.
		dialog.setCancelable(true);
		return dialog;
	}

	public static LoadingDialog createLoadingDialog(Context context, String message) {
		return createTipDialog(context, message);
	}

	public static void setPref(String key, String value, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		editor.commit();
	}

	public static String getPref(String key, String defValue, Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	/**
	 * 版本名转为可比较的数字：1.2.3 -> 10203
	 */
	public static int parseVersionCode(String versionName) {
		// Each dotted part shifts the running total by two decimal digits. For "2.0.1-beta", the
		// parts "2", "0" and "1-beta" give digits 2, 0 and 1, so the result is 20001. A part with
		// no digits counts as 0. The comparison holds only while every part stays below 100 and
		// there are at most four parts, because five parts can overflow int.
		int code = 0;
		for (String part : versionName.split("\\.")) {
			String digits = part.replaceAll("\\D", "");
			code = code * 100 + (digits.isEmpty() ? 0 : Integer.parseInt(digits));
		}
		return code;
	}

	public static String buildCacheKey(String type, String url) {
		// The same url always gives the same key, but two urls with equal hashCode values share
		// one.
		return type + Integer.toHexString(url.hashCode());
	}

	public static String joinKey(String type, String key) {
		// For example, joinKey("gym", "12") gives "gym_12".
		return type + "_" + key;
	}
}
