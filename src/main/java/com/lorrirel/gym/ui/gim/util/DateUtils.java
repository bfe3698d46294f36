/*
 * Converts between strings, Date, Calendar and epoch-millisecond timestamps with SimpleDateFormat,
 * using DEFAULT_PATTERN whenever the caller passes a null or empty pattern. The one-argument
 * overloads delegate to the two-argument ones. The Calendar methods route through parseDate and
 * formatDate. Null input yields null output rather than an exception. A new formatter is built on
 * every call, so no formatter state is shared between callers.
 */
package com.lorrirel.gym.ui.gim.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date parseDate(String date) {
        return parseDate(date, null);
    }

    /**
     * Returns null for null or empty input and also when parsing fails. The exception is printed,
     * not thrown, so callers must check the result for null.
     */
    public static Date parseDate(String in, String pattern) {
        Date ret = null;
        try {
            if (in != null && in.length() != 0) {
                if (pattern == null || pattern.length() == 0) {
                    pattern = DEFAULT_PATTERN;
                }
                SimpleDateFormat df = new SimpleDateFormat(pattern);
                ret = df.parse(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static Calendar parseCalendar(String in) {
        return parseCalendar(in, null);
    }

    public static Calendar parseCalendar(String in, String pattern) {
        Date date = parseDate(in, pattern);
        Calendar ret;
        // A null date here covers both empty input and a failed parse, so either case gives a null
        // Calendar.
        if (date == null) {
            ret = null;
        } else {
            ret = Calendar.getInstance();
            ret.setTime(date);
        }
        return ret;
    }

    public static String formatCalendar(Calendar calendar) {
        return formatCalendar(calendar, null);
    }

    public static String formatCalendar(Calendar calendar, String pattern) {
        return (calendar == null) ? null : formatDate(calendar.getTime(), pattern);
    }

    public static String formatDate(Date date) {
        return formatDate(date, null);
    }

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        } else {
            if (pattern == null || pattern.length() == 0) {
                pattern = DEFAULT_PATTERN;
            }
            return (new SimpleDateFormat(pattern)).format(date);
        }
    }

    /**
     * Fields are not zero-padded, and a hyphen rather than a space separates day from hour. The
     * result therefore does not match DEFAULT_PATTERN and cannot be read back by parseDate with
     * the default pattern.
     */
    public static String currentDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar months start at 0, so month index 2 is printed as 3.
        return calendar.get(Calendar.YEAR)
                + "-"
                + (calendar.get(Calendar.MONTH) + 1)
                + "-"
                + calendar.get(Calendar.DAY_OF_MONTH)
                + "-"
                + calendar.get(Calendar.HOUR_OF_DAY)
                + ":"
                + calendar.get(Calendar.MINUTE)
                + ":"
                + calendar.get(Calendar.SECOND);
    }

    public static String formatNow(String pattern) {
        return formatCalendar(Calendar.getInstance(), pattern);
    }

    /**
     * format(Object) accepts the long as a Number and treats it as epoch milliseconds in the
     * default time zone. Hyphens replace the usual separators.
     */
    public static String formatTimestamp(long ts) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(ts);
    }

    public static String formatDay(long ts) {
        return new SimpleDateFormat("yyyy-MM-dd").format(ts);
    }

    /**
     * Same as formatTimestamp but with a three-digit millisecond field appended.
     */
    public static String formatTimestampMillis(long ts) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(ts);
    }
}
