/*
 * Static strings for storage directories and image URL regular expressions, so the abstract class
 * is only used through its fields; FileDownloadTask prepares configCacheDir before it saves a
 * download there.
 */
package com.cyrevia.app.config;

public abstract class CachePaths {
    public static String sdImageCacheDir = "/Android/data/com.example.gym/cache/image"; 
    public static String imageCacheDir = "/icqapp/cache/image";
    public static String docCacheDir = "/icqapp/cache/doc";
    public static String configCacheDir = "/icqapp/cache/config";
    public static String photoCacheDir = "/icqapp/cache/photo";
    /**
     * Unlike the other directories, cameraDir and cropDir have no leading slash.
     */
    public static String cameraDir = "icqapp/cache/camera";
    public static String cropDir = "icqapp/cache/camera/crop";
    public static String galleryCacheDir = "/icqapp/cache/gallery";
    public static String universalCacheDir = "/icqapp/cache/universal";

    public static String imageUrlPattern = "(http://(.+).(gif|jpg|jpeg|bmp|png))"; 
    public static String imageUrlPatternAlt = "(http://(.+).(gif|jpg|jpeg|bmp|png))";
    public static String imageUrlPatternAlt2 = "(http://(.+).(gif|jpg|jpeg|bmp|png))"; 

}
