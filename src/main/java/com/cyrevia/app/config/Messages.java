/*
 * User-facing Chinese strings for network errors, timeouts, the SD card, cache clearing,
 * downloads, version checks and favorites, kept as mutable statics.
 */
package com.cyrevia.app.config;

public class Messages {
    public static String networkError = "网络异常";
    /**
     * Takes the value of networkError when the class loads, so a later reassignment of
     * networkError does not reach it.
     */
    public static String NO_NETWORK = networkError;
    public static String connectTimeout = "连接超时";
    public static String top = "顶";
    public static String sdCardRetry = "请安装SD卡后重试";
    public static String clearSuccess = "清理成功";
    public static String clearFailed = "清理失败";
    public static String downloadSuccess = "下载成功";
    public static String downloadFailed = "下载失败";
    public static String alreadyLatest = "已经是最新版本";
    public static String checkFailed = "检查失败";
    public static String favoriteSuccess = "收藏成功";
    public static String unfavoriteSuccess = "取消收藏";

}
