/*
 * Date text for the screens. Time stamps come from the server as epoch milliseconds in strings;
 * the one-argument formatters take seconds.
 */
package com.cyrevia.app.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/** The yyyy-MM-dd date days after date (yyyy-MM-dd); null when date can't be read. */
	public static String addDays(String date, int days) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			calendar.add(Calendar.DAY_OF_MONTH, days);
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	/** The epoch milliseconds in millis as pattern text; "" when millis is null or not a number. */
	public static String formatDate(String millis, String pattern) {
		try {
			return formatDate(Long.parseLong(millis), pattern);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public static String format(String millis, String pattern) {
		return formatDate(millis, pattern);
	}

	public static String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** yyyy-MM-dd of a time in seconds. */
	public static String formatDate(long seconds) {
		return formatDate(seconds * 1000, "yyyy-MM-dd");
	}

	/** yyyy-MM-dd HH:mm of a time in seconds. */
	public static String formatDateTime(long seconds) {
		return formatDate(seconds * 1000, "yyyy-MM-dd HH:mm");
	}

	/** HH:mm of a time in seconds. */
	public static String formatTime(long seconds) {
		return formatDate(seconds * 1000, "HH:mm");
	}

	/** The epoch milliseconds of date read with pattern; 0 when it can't be read. */
	public static long parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public static long parseToMillis(String date, String pattern) {
		return parseDate(date, pattern);
	}
}
