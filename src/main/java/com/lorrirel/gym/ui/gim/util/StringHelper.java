package com.lorrirel.gym.ui.gim.util;

/**
 * 字符串工具(聊天记录存储用)
 */
public class StringHelper {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Also takes numbers: a value is empty when it is null or prints as "". */
	public static boolean isNotEmpty(Object value) {
		return value != null && value.toString().length() > 0;
	}

	/** null becomes "" */
	public static String nullToEmpty(String value) {
		return value == null ? "" : value;
	}
}
