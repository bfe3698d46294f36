/*
 * Installs itself as the process-wide default uncaught exception handler. On a crash it records
 * package version details and each readable declared field of Build into a Properties object, and
 * writes them with the stack trace to a ".cr" file in the app's files directory. It then kills the
 * process. init must run with a context before any crash, because handleException reads that
 * context. When the "can_upload" preference exists, all saved ".cr" reports are listed, passed to
 * processReport in name order and deleted.
 */
package com.cyrevia.app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cyrevia.app.b.CacheManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final boolean DEBUG = false;
    private static final String TAG = "CrashHandler";
    /**
     * Lazily created singleton returned by getInstance.
     */
    private static CrashHandler instance = null;

    private static final String VERSION_NAME = "versionName";
    private static final String VERSION_CODE = "versionCode";
    private static final String STACK_TRACE_KEY = "STACK_TRACE";
    private static final String CRASH_FILE_SUFFIX = ".cr";

    private static final String CAN_UPLOAD_KEY = "can_upload";

    //系统默认的UncaughtException处理类   
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;
    /**
     * Lives as long as the instance, so device and version keys are overwritten on each crash and
     * STACK_TRACE holds the latest trace.
     */
    private Properties crashInfo = new Properties();

    private CrashHandler() {
    }

    /** 
     * 当UncaughtException发生时会转入该函数来处理 
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException always returns true, so this branch always runs and the saved default
        // handler is not called.
        if (this.handleException(ex) || this.defaultHandler == null) {
            try {
                // Waits half a second before the kill; an interruption only logs the thread id and
                // message, then proceeds to the kill.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e(TAG, String.format("UncaughtException!Thread[ %s ],Message[ %s ]", thread.getId(), ex.getMessage()));
            }
            // Ends the process at once, so nothing after the uncaught exception runs in this
            // process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private boolean handleException(Throwable ex) {
        // A null throwable skips all collection and still counts as handled.
        if (ex != null) {
            ex.getLocalizedMessage();
            //收集设备参数信息 
            this.collectDeviceInfo(context);
            //创建崩溃报告文件 
            this.saveCrashReport(ex);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // The key's presence, not its value, triggers cleanup; the report just written is
            // among the files deleted.
            if (prefs.contains(CAN_UPLOAD_KEY)) {
                this.deleteReports(context);
            }
        }
        return true;
    }

    private void deleteReports(Context app) {
        String[] reportFiles = this.listReportFiles(app);

        // File.list returns null when the directory cannot be read; null or empty means there is
        // nothing to delete.
        if ((reportFiles != null) && (reportFiles.length > 0)) {
            // TreeSet orders names as strings, so "crash-" plus a millisecond timestamp of equal
            // length comes out oldest first, e.g. "crash-1000.cr" before "crash-2000.cr".
            SortedSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(reportFiles));
            for (String fileName : sortedFiles) {
                File report = new File(app.getFilesDir(), fileName);
                processReport(report);
                // Deletes each file whatever processReport did, ignoring the boolean result of
                // delete.
                report.delete();
            }
        }
    }

    private void processReport(File report) {
    }

    private String[] listReportFiles(Context ctx) {
        File filesDir = ctx.getFilesDir();
        // The filter decides by suffix alone; the handler passed to it is only stored.
        FilenameFilter filter = new CrashFileFilter(this);
        return filesDir.list(filter);
    }

    /** 
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /** 
     * 初始化 
     */
    public void init(Context ctx) {
        this.context = ctx;
        // If init were called twice, the second call would save this same instance as the previous
        // handler.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /** 
     * 记录堆栈信息并创建崩溃报告文件 
     *  
     * @return 返回文件名称,失败时返回null 
     */
    private String saveCrashReport(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The printed trace of ex already includes its cause chain; the loop then prints each
        // cause again as its own full trace, outermost first.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String str = stringWriter.toString();
        printWriter.close();
        // Only the latest trace is kept under STACK_TRACE, next to the device keys collected just
        // before.
        crashInfo.put(STACK_TRACE_KEY, str);

        try {
            long timestamp = System.currentTimeMillis();
            // For example, a timestamp of 1234 gives the name "crash-1234.cr", which
            // CrashFileFilter later matches.
            String fileName = "crash" + "-" + timestamp + CRASH_FILE_SUFFIX;
            FileOutputStream trace = new FileOutputStream(new File(context.getFilesDir(), fileName));
            // Properties.store writes each key=value pair with escaping, after a comment header.
            crashInfo.store(trace, "");
            trace.flush();
            trace.close();
            return fileName;
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing report file...", e);
        }

        return null;
    }

    //收集程序崩溃的设备信息   
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // The GET_ACTIVITIES flag only adds activity entries; the version fields are read
            // either way.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                //版本名称
                crashInfo.put(VERSION_NAME, pi.versionName == null ? "not set" : pi.versionName);
                //版本号
                crashInfo.put(VERSION_CODE, String.valueOf(pi.versionCode));
            }
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "Error while collect package info", ex);
        }

        //使用反射来收集设备信息,在Build类中包含各种设备信息,   
        //例如系统版本号,设备生产商 等帮助调试程序的有用信息   
        for (Field field : Build.class.getDeclaredFields()) {
            try {
                // setAccessible lets non-public fields be read, and get(null) reads static fields;
                // any field that throws is logged and skipped.
                field.setAccessible(true);
                Object v = field.get(null);
                // String.valueOf turns a null value into "null", which keeps null out of
                // Properties.
                crashInfo.put(field.getName(), String.valueOf(v));
            } catch (Exception ex) {
                Log.e(TAG, "Error while collect crash info", ex);
            }
        }
    }

}
