package com.lorrirel.gym.ui.gim.util;

/**
 * 字符串工具
 */
public class StringUtil {

	/** True when the string holds a non-blank character. */
	public static boolean hasText(String str) {
		return str != null && str.trim().length() > 0;
	}

	/** The string without leading and trailing blanks; null stays null. */
	public static String trimmed(String str) {
		return str == null ? null : str.trim();
	}

	/** True for null, a blank string, or the text "null" that ""+null gives. */
	public static boolean isEmptyValue(String str) {
		return !hasText(str) || "null".equals(str.trim());
	}

	/** True when every value is non-null and none prints as a blank string. */
	public static boolean isNotEmpty(Object... values) {
		for (Object value : values) {
			if (value == null || !hasText(value.toString())) {
				return false;
			}
		}
		return true;
	}

	/** The user name of a JID: the part before "@" ("tom@host/res" gives "tom"). */
	public static String getUserName(String jid) {
		if (jid == null) {
			return null;
		}
		int at = jid.indexOf('@');
		return at < 0 ? jid : jid.substring(0, at);
	}
}
