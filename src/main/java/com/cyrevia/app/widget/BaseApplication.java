/*
 * Application base that installs the crash handler only in non-debuggable builds, then creates the
 * shared drawable loader held in cache.
 */
package com.cyrevia.app.widget;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public abstract class BaseApplication extends Application {
    /** Shared application cache */
    public AsyncDrawableLoader cache;
    private CrashHandler appManager;
    @Override
    public void onCreate() {
        super.onCreate();
        appManager = CrashHandler.getInstance();

        if (!isDebuggable())
            appManager.init(getApplicationContext());

        cache = new AsyncDrawableLoader(getApplicationContext());
    }

    /** Check if application be compiled on debug mode or not */
    public boolean isDebuggable() {
        // The FLAG_DEBUGGABLE bit of the application info decides, so a debuggable build skips the
        // crash handler.
        return 0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }
}
