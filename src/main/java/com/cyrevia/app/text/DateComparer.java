/*
 * Date comparisons for the date pickers, durations, and the day ranges (month, quarter, half
 * year, year) of the health charts. Range starts and ends are at 00:00 of their first and last
 * day.
 */
package com.cyrevia.app.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateComparer {

	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	/** True when date b is on or after date a, both read with pattern; false if either can't be read. */
	public static boolean isInOrder(String a, String b, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			return !format.parse(b).before(format.parse(a));
		} catch (ParseException e) {
			return false;
		}
	}

	public static boolean isAllowed(String a, String b, String pattern) {
		return isInOrder(a, b, pattern);
	}

	public static boolean isDateValid(String a, String b, String pattern) {
		return isInOrder(a, b, pattern);
	}

	public static boolean isValidDate(String a, String b, String pattern) {
		return isInOrder(a, b, pattern);
	}

	public static boolean isBeforeDate(String a, String b, String pattern) {
		return isInOrder(a, b, pattern);
	}

	public static boolean isOnOrAfter(String a, String b, String pattern) {
		return isInOrder(a, b, pattern);
	}

	public static boolean isOnOrBefore(String a, String b, String pattern) {
		return isInOrder(a, b, pattern);
	}

	/** HH:mm:ss of a duration in milliseconds. */
	public static String formatDuration(long ms) {
		long seconds = ms / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Whole days from now until endMillis (negative once it is past). */
	public static long daysUntil(long endMillis) {
		return (endMillis - System.currentTimeMillis()) / DAY_MS;
	}

	/** millis as pattern text, yyyy-MM-dd when pattern is null. */
	public String formatDate(long millis, String pattern) {
		return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern).format(new Date(millis));
	}

	/** Every day from start to end, both included, at the time of day of start. */
	public List<Date> getDatesBetween(Date start, Date end) {
		List<Date> dates = new ArrayList<Date>();
		Calendar day = Calendar.getInstance();
		day.setTime(start);
		while (!day.getTime().after(end)) {
			dates.add(day.getTime());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/** The number of days getDatesBetween gives for the two times. */
	public int getDayCount(long start, long end) {
		return getDatesBetween(new Date(start), new Date(end)).size();
	}

	/** First day (yyyy-MM-dd) of month 1-12. */
	public String getMonthStart(int year, int month) {
		return formatDate(getRangeStart(year, month - 1).getTime(), null);
	}

	/** Last day (yyyy-MM-dd) of month 1-12. */
	public String getMonthEnd(int year, int month) {
		return formatDate(getRangeEnd(year, month - 1).getTime(), null);
	}

	/** First day of the month with Calendar index 0-11. */
	public Date getRangeStart(int year, int monthIndex) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, monthIndex, 1);
		return calendar.getTime();
	}

	/** Last day of the month with Calendar index 0-11. */
	public Date getRangeEnd(int year, int monthIndex) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getRangeStart(year, monthIndex));
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

	/** First day of quarter 1-4. */
	public Date getPeriodStart(int year, int quarter) {
		return getRangeStart(year, (quarter - 1) * 3);
	}

	/** Last day of quarter 1-4. */
	public Date getPeriodEnd(int year, int quarter) {
		return getRangeEnd(year, quarter * 3 - 1);
	}

	public Date getYearStart(int year) {
		return getRangeStart(year, Calendar.JANUARY);
	}

	public Date getYearEnd(int year) {
		return getRangeEnd(year, Calendar.DECEMBER);
	}

	public Date getYearBegin(int year) {
		return getYearStart(year);
	}

	public Date getYearFinish(int year) {
		return getYearEnd(year);
	}
}
