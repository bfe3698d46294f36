/*
 * Static entry points that forward to singletons obtained per Activity. StickerManager handles
 * downloading, ordering, removing and listing sticker packages, LifecycleBinder handles start and
 * stop, and StatConfig tracks events. startSession stores the session id and tag in shared static
 * fields and then records a begin event. recordStickerUse records a share_sticker event keyed by
 * package and sticker path.
 */
package com.norromex.show.sdk;

import android.app.Activity;

import com.norromex.show.core.Sticker;
import com.norromex.show.sticker.LifecycleBinder;
import com.norromex.show.sticker.StatConfig;
import com.norromex.show.sticker.StickerManager;
import com.norromex.show.sticker.StickerPackage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkConfig {
    /**
     * These fields are process-wide, shared by every caller, and replaced on each startSession
     * call.
     */
    public static String sessionId = "";
    public static String sessionTag = "";

    /** The app id sent with the SDK's requests; null sends none. */
    public static String appId;

    /**
     * Returns whatever the manager reports as the download progress for the given package id,
     * boxed as a Float.
     */
    public static Float getDownloadProgress(Activity activity,String packageId){
        return StickerManager.getInstance(activity).getDownloadProgress(packageId);
    }


    public static void start(Activity activity){
        LifecycleBinder.getInstance(activity).start();
    }

    public static void recordStickerUse(Activity activity,Sticker sticker){
        Map<String,String> map = new HashMap<String, String>();
        map.put("package_id",sticker.packageId);
        // The sticker's path, not a separate id field, is sent as sticker_id.
        map.put("sticker_id",sticker.getPath());
        StatConfig.getInstance(activity).trackEvent("share_sticker", map);
    }

    public static void downloadPackage(Activity activity,StickerPackage stickerPackage){
        StickerManager.getInstance(activity).startDownload(activity, stickerPackage);
    }

    public static void startSession(Activity activity,String sessionId,String extra){
        // Both fields are assigned before the begin event is tracked with an empty property map.
        SdkConfig.sessionId = sessionId;
        SdkConfig.sessionTag = extra;
        StatConfig.getInstance(activity).trackEvent("begin", new HashMap<String,String>());
    }

    public static void setLocalPackages(Activity activity,List<StickerPackage> packages){
        // Passes the whole list straight to updateLocalOrder instead of downloading packages one
        // by one as downloadPackage does.
        StickerManager.getInstance(activity).updateLocalOrder(activity,packages);
    }

    public static void stop(Activity activity){
        LifecycleBinder.getInstance(activity).stop();
    }

    public static void deletePackage(Activity activity,StickerPackage stickerPackage){
        StickerManager.getInstance(activity).removePackage(activity,stickerPackage);
    }

    public static boolean isDownloaded(Activity activity,String id){
        return StickerManager.getInstance(activity).isInstalled(id);
    }

    /**
     * Returns the manager's localPackages field itself, with no copy made here, so changes to the
     * returned list change that field's list.
     */
    public static List<StickerPackage> getLocalPackages(Activity activity){
        return StickerManager.getInstance(activity).localPackages;
    }

    /**
     * Returns the manager's onlinePackages list, not the locally installed ones.
     */
    public static List<StickerPackage> getStorePackages(Activity activity){
        return StickerManager.getInstance(activity).onlinePackages;
    }

    /**
     * The package returned is the manager's bannerPackage field.
     */
    public static StickerPackage getBannerPackage(Activity activity){
        return StickerManager.getInstance(activity).bannerPackage;
    }
}
