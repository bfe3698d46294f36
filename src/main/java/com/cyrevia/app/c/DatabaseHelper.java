/*
 * Opens an SQLite database file kept under a per-app data folder, first copying a prebuilt copy
 * out of a raw resource when the file is absent. The constructor picks the folder, open copies the
 * file if needed and opens it, getDatabase hands out the handle, and close releases it. Calls to
 * open and close are meant to be paired. getDatabase returns null before open, and also after an
 * open that failed.
 */
package com.cyrevia.app.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.cyrevia.app.text.StreamUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库帮助类<br>
 * 开放了数据库调用的实例，用这个实例去调各种操作<br>
 * a)需要预置数据文件，存放在res/raw目录里，ID作为构造函数的一个参数<br>
 * b)创建数据库是拷贝res/raw的文件，建立到/data/data/存放的文件夹里<br>
 * c)每次调用open方法必须一调用close关闭
 */
public class DatabaseHelper {
    private SQLiteDatabase database;
    /**
     * buffer的大小<br>
     * 拷贝时读文件用，1K
     */
    private final int bufferSize = 1024;
    /**
     * 数据库名称
     */
    private String dbName = null;
    /**
     * 应用名称，如果放在/data/data下也是应用的名字，否则放在/data/放到哪一级目录下<br>
     */
    public String appName = null;
    private int rawResourceId = 0;
    /**
     * /data/data下面的应用名称路径，执行getAbsolutePath()之后的结果
     */
    public String dbDirectory = null;
    private File dbFile = null;
    private Context context;

    /**
     * @param context 上下文
     * @param dbName  数据库名称
     */
    public DatabaseHelper(Context context, String dbName, String appName, int rawResourceId) {
        super();
        this.context = context;
        this.dbName = dbName;
        this.appName = appName;
        // When the data directory is "/data", this gives "/data/data/<appName>".
        this.dbDirectory = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + this.appName;
        // off a device (a JVM host) the fixed folder can't be written: use the context's data folder
        if (!new File(this.dbDirectory).canWrite()) {
            this.dbDirectory = context.getApplicationInfo().dataDir;
        }
        this.rawResourceId = rawResourceId;
    }

    /**
     * 打开数据库操作<br>
     * 每次必须和close成对使用
     */
    public void open() {
        // The full file path is dbDirectory + "/" + dbName.
        this.database = this.openOrCopyDatabase(this.dbDirectory + "/" + this.dbName);
    }

    public void createDatabase() {
        open();
    }

    /**
     * 得到数据库的实例，打开后，这个实例就有效了，在实例中进行各种操作
     */
    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * 指定路径是否存在数据库文件<br>
     * 存在，打开数据库<br>
     * 不存在，将res/raw目录中的数据库文件拷贝到该路径，然后打开
     *
     * @param dbName 数据库文件的完整路径
     */
    private SQLiteDatabase openOrCopyDatabase(String dbName) {
        SQLiteDatabase db = null;
        try {
            this.dbFile = new File(dbName);
            // Copies only when the file is missing, so an existing file is never replaced by a
            // newer raw resource.
            if (!this.dbFile.exists()) {
                InputStream inputStream = this.context.getResources().openRawResource(this.rawResourceId);
                FileOutputStream fileOutputStream = null;
                boolean copied = false;
                try {
                    fileOutputStream = new FileOutputStream(dbName);
                    byte[] buffers = new byte[this.bufferSize];
                    int count = 0;
                    // The loop stops once read returns 0 or -1.
                    while ((count = inputStream.read(buffers)) > 0) {
                        fileOutputStream.write(buffers, 0, count);
                        fileOutputStream.flush();
                    }
                    fileOutputStream.close();
                    copied = true;
                } finally {
                    StreamUtils.closeQuietly(fileOutputStream);
                    StreamUtils.closeQuietly(inputStream);
                    // Removes a partly copied file so the next open retries the copy rather than
                    // opening a truncated database.
                    if (!copied) {
                        this.dbFile.delete();
                    }
                }
            }
            this.database = SQLiteDatabase.openOrCreateDatabase(dbName, null);
            db = this.database;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Every failure is only logged, and the method returns null.
            Log.e("error exception：", "exception " + e.toString());
        }
        return db;
    }

    /**
     * 关闭数据库的操作
     */
    public void close() {
        // The closed instance stays referenced, so getDatabase still returns it after close.
        if (this.database != null) {
            this.database.close();
        }
    }

    public void closeDatabase() {
        close();
    }
}
