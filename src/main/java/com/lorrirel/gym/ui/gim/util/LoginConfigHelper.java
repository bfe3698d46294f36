/*
 * Persists a LoginConfig in a private SharedPreferences file, reads it back, and offers lookups of
 * single keys. Every public method first calls initPreferences, which opens the file once and
 * caches it in a static field shared by all callers. saveLoginConfig and loadLoginConfig tie each
 * LoginConfig property to a key constant by their own pairing, not by the constant's name, so the
 * two methods must be kept in step. Missing keys read back as defaults rather than failing.
 */
package com.lorrirel.gym.ui.gim.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrirel.gym.ui.gim.model.LoginConfig;

/**
 * 用于保存和读取用户Preferences，类似配置文件
 * <p/>
 */
public class LoginConfigHelper {
    /**
     * Changing this name makes later reads open a different file, so values saved under the old
     * name are no longer seen.
     */
    private static final String PREFS_NAME = "login_config";

    private static final String XMPP_HOST_KEY = "xmppHost";
    private static final String XMPP_PORT_KEY = "xmppPort";
    private static final String XMPP_SERVICE_NAME_KEY = "xmppServiceName";

    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";

    private static final String SESSION_ID_KEY = "sessionId";
    //记住密码
    private static final String IS_REMEMBER_KEY = "isRemember";
    //自动登录
    private static final String IS_AUTO_LOGIN_KEY = "isAutoLogin";
    private static final String IS_NOVISIBLE_KEY = "isNovisible";
    private static final String IS_ONLINE_KEY = "isOnline";
    private static final String IS_FIRST_START_KEY = "isFirstStart";
    private static final String LOGIN_ID_KEY = "loginId";
    private static final String IS_REBOOT_KEY = "isReboot";

    /**
     * Null until the first initPreferences call, then reused by every static method for the life
     * of the process.
     */
    private static SharedPreferences prefs = null;

    /**
     * Only the first caller's Context opens the file; later calls skip the lookup and ignore their
     * argument.
     */
    public static void initPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * String and int properties are paired as follows: token under XMPP_HOST_KEY, login type as an
     * int under XMPP_PORT_KEY, account under XMPP_SERVICE_NAME_KEY, the user name under
     * USERNAME_KEY, host (the password) under PASSWORD_KEY, and server URL under SESSION_ID_KEY.
     * Changing one pairing here without the matching line in loadLoginConfig makes values come back
     * in the wrong property.
     */
    public static void saveLoginConfig(Context context, LoginConfig config) {
        initPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(XMPP_HOST_KEY, config.getToken());
        editor.putInt(XMPP_PORT_KEY, config.getLoginType());
        editor.putString(XMPP_SERVICE_NAME_KEY, config.getAccount());
        editor.putString(USERNAME_KEY, config.getUsername());
        editor.putString(PASSWORD_KEY, config.getHost());
        editor.putString(SESSION_ID_KEY, config.getServerUrl());

        editor.putBoolean(IS_REMEMBER_KEY, config.isRememberPassword());
        editor.putBoolean(IS_AUTO_LOGIN_KEY, config.isAutoSignIn());
        // keepAlive goes under IS_NOVISIBLE_KEY, debugMode under IS_ONLINE_KEY, secureMode under
        // IS_FIRST_START_KEY, the device id under LOGIN_ID_KEY, and enabled under IS_REBOOT_KEY.
        editor.putBoolean(IS_NOVISIBLE_KEY, config.isKeepAlive());
        editor.putBoolean(IS_ONLINE_KEY, config.isDebugMode());
        editor.putBoolean(IS_FIRST_START_KEY, config.isSecureMode());
        editor.putString(LOGIN_ID_KEY, config.getDeviceId());
        editor.putBoolean(IS_REBOOT_KEY, config.isEnabled());
        // commit writes synchronously and blocks until the file is stored. Its boolean result is
        // not checked.
        editor.commit();
    }

    public static String getString(Context context, String name) {
        initPreferences(context);
        // A key never stored yields "" rather than null. A key stored with a non-string type makes
        // getString throw ClassCastException.
        return prefs.contains(name) ? prefs.getString(name, null) : "";
    }

    public static int getInt(Context context, String name) {
        initPreferences(context);
        // A missing key gives 0, so absence cannot be told apart from a stored 0.
        return prefs.contains(name) ? prefs.getInt(name, 0) : 0;
    }

    /**
     * Same lookup and empty-string default as getString.
     */
    public static String getStoredText(Context context, String name) {
        initPreferences(context);
        return prefs.contains(name) ? prefs.getString(name, null) : "";
    }

    public static String getStoredValue(Context context, String value) {
        initPreferences(context);
        return prefs.contains(value) ? prefs.getString(value, null) : "";
    }

    public static String getStoredName(Context context, String name) {
        initPreferences(context);
        return prefs.contains(name) ? prefs.getString(name, null) : "";
    }

    public static String getStoredKey(Context context, String key) {
        initPreferences(context);
        return prefs.contains(key) ? prefs.getString(key, null) : "";
    }

    public static Boolean getBoolean(Context context, String name) {
        initPreferences(context);
        // A missing key gives false. The boxed result is never null.
        return prefs.contains(name) ? prefs.getBoolean(name, false) : false;
    }

    public static Boolean getBooleanFlag(Context context, String flag) {
        initPreferences(context);
        // Same lookup and false default as getBoolean; the getBoolean* variants differ only in
        // name.
        return prefs.contains(flag) ? prefs.getBoolean(flag, false) : false;
    }

    public static Boolean getBooleanSetting(Context context, String setting) {
        initPreferences(context);
        return prefs.contains(setting) ? prefs.getBoolean(setting, false) : false;
    }

    public static Boolean getBooleanOption(Context context, String option) {
        initPreferences(context);
        return prefs.contains(option) ? prefs.getBoolean(option, false) : false;
    }

    public static Boolean getBooleanState(Context context, String state) {
        initPreferences(context);
        return prefs.contains(state) ? prefs.getBoolean(state, false) : false;
    }

    public static Boolean getBooleanPref(Context context, String pref) {
        initPreferences(context);
        return prefs.contains(pref) ? prefs.getBoolean(pref, false) : false;
    }

    public static String getStoredLabel(Context context, String label) {
        initPreferences(context);
        return prefs.contains(label) ? prefs.getString(label, null) : "";
    }

    /**
     * 加载用户登录信息
     *
     * @param context  the android.content.Context of the calling Activity
     * @return LoginConfig
     */
    public static LoginConfig loadLoginConfig(Context context, String key) {
        // Unlike getString, missing string keys become null here, not "". A missing int becomes 0
        // and missing booleans become false.
        initPreferences(context);
        LoginConfig config = new LoginConfig();
        String xmppHost = prefs.contains(XMPP_HOST_KEY) ? prefs.getString(XMPP_HOST_KEY, null) : null;
        int port = prefs.contains(XMPP_PORT_KEY) ? prefs.getInt(XMPP_PORT_KEY, 0) : 0;
        String serviceName = prefs.contains(XMPP_SERVICE_NAME_KEY) ? prefs.getString(XMPP_SERVICE_NAME_KEY, null) : null;
        String username = prefs.contains(USERNAME_KEY) ? prefs.getString(USERNAME_KEY, null) : null;
        String password = prefs.contains(PASSWORD_KEY) ? prefs.getString(PASSWORD_KEY, null) : null;
        String sessionId = prefs.contains(SESSION_ID_KEY) ? prefs.getString(SESSION_ID_KEY, null) : null;
        boolean rememberPassword = prefs.contains(IS_REMEMBER_KEY) ? prefs.getBoolean(IS_REMEMBER_KEY, false) : false;
        boolean autoSignIn = prefs.contains(IS_AUTO_LOGIN_KEY) ? prefs.getBoolean(IS_AUTO_LOGIN_KEY, false) : false;
        boolean keepAlive = prefs.contains(IS_NOVISIBLE_KEY) ? prefs.getBoolean(IS_NOVISIBLE_KEY, false) : false;
        boolean debugMode = prefs.contains(IS_ONLINE_KEY) ? prefs.getBoolean(IS_ONLINE_KEY, false) : false;
        boolean secureMode = prefs.contains(IS_FIRST_START_KEY) ? prefs.getBoolean(IS_FIRST_START_KEY, false) : false;
        String loginId = prefs.contains(LOGIN_ID_KEY) ? prefs.getString(LOGIN_ID_KEY, null) : null;
        boolean enabled = prefs.contains(IS_REBOOT_KEY) ? prefs.getBoolean(IS_REBOOT_KEY, false) : false;

        // Each value goes back to the property it was saved from by saveLoginConfig. For example,
        // the string under PASSWORD_KEY is restored as the host, and the one under USERNAME_KEY as
        // the user name. The order of these setter calls does not matter.
        config.setAutoSignIn(autoSignIn);
        config.setSecureMode(secureMode);
        config.setDeviceId(loginId);
        config.setKeepAlive(keepAlive);
        config.setDebugMode(debugMode);
        config.setHost(password);
        config.setRememberPassword(rememberPassword);
        config.setServerUrl(sessionId);
        config.setUsername(username);
        config.setToken(xmppHost);
        config.setLoginType(port);
        config.setAccount(serviceName);
        config.setEnabled(enabled);
        return config;
    }

}
