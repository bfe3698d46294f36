/*
 * Central constants and shared static state for the app: server result codes, delay, retry and
 * timeout limits in milliseconds, a session cookie name, and device and OS labels built from
 * android.os.Build when the class loads. It also holds a few mutable statics that other classes
 * read and overwrite at run time.
 */
package com.cyrevia.app.config;

import android.os.Build;

import java.util.HashMap;

public class AppConfig {

    public static final int codeSuccess = 1000;
    public static final int codeExpired = 1001;
    public static final int codeServerError = 2000;
    public static final int codeForbidden = 3000;

    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes; by the same arithmetic longExpireMs is
     * 600000 ms and sessionTimeoutMs is 120000 ms.
     */
    public static final int cacheExpireMs = 1000 * 60 * 5;
    public static final int shortDelayMs = 300;
    public static final int longExpireMs = 1000 * 60 * 10;
    public static final int retryDelayMs = 1500;
    public static final int reconnectDelayMs = 1500;
    public static final int maxRetries = 5;
    public static final int maxRedirects = 6;
    public static final int poolSize = 10;
    public static final int sessionTimeoutMs = 1000 * 60 * 2;

    public static final int connectTimeoutMs = 10 * 1000;
    public static final int readTimeoutMs = 10 * 1000;
    public static final int writeTimeoutMs = 30 * 1000;
    public static final int uploadTimeoutMs = 15 * 1000;
    public static final int downloadTimeoutMs = 10 * 1000;

    public static final int flagEnabled = 1;
    public static final int flagDisabled = 0;
    public static final String sessionCookieName = "JSESSIONID";
    public static final String deviceName = Build.MANUFACTURER + " "
            + Build.MODEL;
    public static final String osVersion = "Android "
            + Build.VERSION.RELEASE;
    public static String appVersion = "0.0.0";
    /**
     * Shared map from a cache key to System.currentTimeMillis(); PageListTask adds an entry
     * whenever it is built with refresh set and a non-null key.
     */
    public static HashMap<String, Long> favoriteTimes = new HashMap<String, Long>();
    public static String cachedSession = null;
    public static String emptyValue = "";

}
