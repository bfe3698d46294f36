/*
 * Caches remote text, serialized objects and drawables as files in a hidden folder on external
 * storage. Each loader turns a URL and optional prefix into a file path with buildCachePath, and
 * checks whether that file exists. On a miss it downloads through URL.openStream, copies the bytes
 * to the file with writeStream, and then reads the result back from that file. Every path build
 * reuses the one static keyBuilder, and every disk operation first checks that external storage is
 * mounted. clearCache removes a group of entries by their shared prefix.
 */
package com.cyrevia.app.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.cyrevia.app.text.NetworkUtils;
import com.cyrevia.app.text.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 缓存管理
 */
@SuppressWarnings("unused")
public class CacheManager2 {

    public static final String TAG = "CacheManager";
    /**
     * Shared by every path build; buildCachePath clears it first, so only the returned string
     * should be kept.
     */
    private static StringBuilder keyBuilder;

    /**
     * Begins every cache file name and the hidden folder name, and CacheFileFilter matches on it.
     */
    public final static String APP_PREFIX = "icq";

    /**
     * Evaluated once at class load and ends with a slash, so file names append directly, as in
     * root + "/.icq-cache/".
     */
    public final static String CACHE_DIR = Environment.getExternalStorageDirectory() + "/." +
            APP_PREFIX + "-cache/";

    /**
     * The first Context passed to getInstance is kept for as long as this singleton lives.
     */
    private static CacheManager2 instance;

    private Context context;
    /**
     * Keyed by the full URL only, whatever the prefix; soft references let the garbage collector
     * reclaim drawables under memory pressure.
     */
    HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<>(10);

    private CacheManager2(Context context) {
        super();
        this.context = context;
    }

    /**
     * 根据输入的Context获得缓存实例，该实例引用保存在instance属性中，单例模式
     *
     * @param context 运行环境
     * @return CacheManager实例
     */
    public static CacheManager2 getInstance(Context context) {
        // Created on the first call only, and contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new CacheManager2(context);
        }
        return instance;
    }

    static {
        // Runs once, when the class loads; if storage is unmounted then, writeStream and writeText
        // still create the folder before writing.
        if (isExternalStorageMounted()) {
            File cacheFile = new File(CacheManager2.CACHE_DIR);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        }
        // Set up regardless of storage state, so path building works even when nothing can be
        // written.
        keyBuilder = new StringBuilder();
    }

    /**
     * 删除指定前缀的缓存文件
     *
     * @param prefix 缓存文件前缀
     */
    public static void clearCache(String prefix) {
        CacheFileFilter filter = new CacheFileFilter(prefix);
        // listFiles gives null when the folder is missing or can't be listed, and nothing is
        // deleted then.
        File[] files = new File(CACHE_DIR).listFiles(filter);
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A failed delete is only logged and does not stop the loop.
            boolean deleted = file.delete();
            Log.d(TAG, "Delete " + file.getAbsolutePath() + " " + deleted);
        }
    }

    public static String getCachePath(String url) {
        // An empty prefix yields names such as "icq-12345", without a second dash.
        return buildCachePath(url, "");
    }

    /**
     * Builds CACHE_DIR + "icq-" + optional "prefix-" + url.hashCode(). For a URL hashing to 12345
     * and prefix "news", the result is CACHE_DIR + "icq-news-12345". A negative hash gives
     * "icq--987". Two URLs with equal hash codes share one file.
     */
    public static String buildCachePath(String url, String preFix) {
        keyBuilder.setLength(0);
        keyBuilder.append(CACHE_DIR).append(APP_PREFIX).append("-");

        if (!TextUtils.isEmpty(preFix)) {
            keyBuilder.append(preFix).append("-");
        }
        return keyBuilder.append(url.hashCode()).toString();
    }

    /**
     * 获取存储卡的存储状态，判断存储卡是否可读写
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so read-only or removed storage gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? true : false;
    }

    /**
     * 加载指定文件的<br>
     * 文件地址如果是http://路径，则先读取缓存，缓存中没有文件则发送http请求去加载
     *
     * @param fileUrl  路径
     * @param useCache 是否优先读取缓存中的文件
     * @param prefix   缓存时采用“prefix-urlHash”的规则缓存，避免文件名重复；清除缓存时删除特定前缀的文件<br>
     *                 如果确认文件名不会重名，可以使用null
     * @return 文件内容
     */
    public String loadText(String fileUrl, boolean useCache, String prefix) {
        // Stays "" when storage is unmounted, a local file is missing, or a download throws. It
        // can also become null if reading fails or the cache file was not written.
        String content = "";
        if (isExternalStorageMounted()) {
            InputStream inputStream = null;
            if (!fileUrl.startsWith("http://")) {// 如果不是http地址，则默认加载本地路径
                try {
                    inputStream = new FileInputStream(fileUrl);
                    content = readStream(inputStream);
                } catch (FileNotFoundException e) {
                    content = "";
                }
            } else {
                // With useCache false the lookup is skipped, so the URL is always downloaded and
                // its cache file overwritten.
                boolean isCached = false;
                if (useCache) {
                    isCached = isCached(fileUrl, prefix);
                }

                // Computed before the branch because both the cached read and the read-back after
                // download use the same path.
                String cachePath = buildCachePath(fileUrl, prefix);

                if (isCached) {
                    inputStream = openCacheStream(cachePath);
                    if (inputStream != null) {
                        content = readStream(inputStream);
                    }
                } else {
                    try {
                        URL url = new URL(fileUrl);
                        inputStream = url.openStream();
                        // The text is read back from the cache file, not from the network stream,
                        // which writeStream has already consumed and closed. If the write failed,
                        // the file was deleted and readTextFile returns null.
                        writeStream(fileUrl, inputStream, prefix);
                        content = readTextFile(cachePath);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage());
                        Log.d(TAG, String.format("url:[%s] [%s] ......", fileUrl, e.getMessage()));
                        content = "";
                    }
                }
            }
            StreamUtils.closeQuietly(inputStream);
        }
        return content;
    }

    /**
     * Returns null when the file is absent or cannot be opened; readStream handles read errors and
     * closes the stream.
     */
    private String readTextFile(String filePath) {
        InputStream inStream;
        File file = new File(filePath);
        if (file.exists()) {
            try {
                inStream = new FileInputStream(file);
                return readStream(inStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 打开本地缓存文件流
     *
     * @param filePath 缓存文件路径
     * @return 本地文件的输入流，错误时返回null
     */
    private InputStream openCacheStream(String filePath) {
        // The caller owns the returned stream; readStream closes it after reading.
        File file = new File(filePath);
        if (file.exists()) {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                Log.e(TAG, "loadFileFromDiskCache Exception: " + e.getMessage());
            }
        }
        return null;
    }

    public String loadText(String fileUrl) {
        // Prefers the cache and uses no prefix, so the name is "icq-<hash>".
        return loadText(fileUrl, true, "");
    }

    public String loadText(String fileUrl, String prefix) {
        // Prefers the cache with the given prefix.
        return loadText(fileUrl, true, prefix);
    }

    /**
     * 加载指定文件<br>
     * 缓存中没有文件则发送http请求去加载并写入缓存，然后从缓存读取对象
     *
     * @param fileUrl 路径
     * @param prefix  缓存时采用“prefix-urlHash”的规则缓存，避免文件名重复；清除缓存时删除特定前缀的文件
     *                <p>如果确认文件名不会重名，可以使用null
     */
    public Object loadObject(String fileUrl, String prefix) {
        // Always tries the cache first and has no option to skip it.
        Object result = null;
        if (isExternalStorageMounted()) {
            boolean isCached = isCached(fileUrl, prefix);
            if (!isCached) {
                try {
                    URL url = new URL(fileUrl);
                    InputStream inputStream = url.openStream();
                    // writeStream closes inputStream in its finally block, so no close is needed
                    // here.
                    writeStream(fileUrl, inputStream, prefix);
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage());
                    Log.d(TAG, String.format("url:[%s] [%s] ......", fileUrl, e.getMessage()));
                }
            }
            String cachePath = buildCachePath(fileUrl, prefix);
            // Read from the cache path even after a failed download, so the result then depends on
            // how StreamUtils.readObject treats a missing file.
            result = StreamUtils.readObject(cachePath);
        }
        return result;
    }

    public Drawable loadDrawable(String fileUrl, String prefix) {
        SoftReference<Drawable> draRef = drawableCache.get(fileUrl);
        Drawable drawable;
        // Returned only while the soft reference still holds its drawable; a cleared reference
        // falls through to disk and network.
        if (draRef != null && draRef.get() != null) {
            return draRef.get();
        }
        if (isExternalStorageMounted()) {
            String cachePath = buildCachePath(fileUrl, prefix);
            boolean isCached = isCached(fileUrl, prefix);
            if (isCached) {
                drawable = decodeDrawable(cachePath);
            } else {
                drawable = null;
                // With no network and no cache file, the result is null and no download is
                // attempted.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    try {
                        URL url = new URL(fileUrl);
                        InputStream inputStream = url.openStream();
                        writeStream(fileUrl, inputStream, prefix);
                        drawable = decodeDrawable(cachePath);
                    } catch (Exception e) {
                        Log.e(TAG, String.format("url:[%s] [%s] ......", fileUrl, e.getMessage()));
                    }
                }
            }
        } else {
            drawable = null;
        }
        return drawable;
    }

    public Drawable loadDrawable(String fileUrl) {
        return loadDrawable(fileUrl, "");
    }

    /**
     * Returns false while storage is unmounted, even if the file is on disk.
     */
    public static boolean isCached(String fileUrl, String prefix) {
        boolean isCached = false;
        if (isExternalStorageMounted()) {
            String cachePath = buildCachePath(fileUrl, prefix);
            isCached = new File(cachePath).exists();
        }
        return isCached;
    }

    /**
     * 将文件转化为Drawable
     *
     * @param cachePath 文件路径
     */
    private Drawable decodeDrawable(String cachePath) {
        File file = new File(cachePath);
        // createFromPath returns null for a file it cannot decode, so a corrupt cache entry yields
        // null, not an exception.
        return file.exists() ? Drawable.createFromPath(cachePath) : null;
    }

    /**
     * Copies the stream in 1 KB chunks into memory and decodes it with the platform default
     * charset. An empty stream gives "", a read error gives null, and the input stream is closed
     * in either case.
     */
    public static String readStream(InputStream is) {
        ByteArrayOutputStream baos = null;
        String result = null;
        try {
            try {
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int len; (len = is.read(buffer)) != -1; ) {
                    baos.write(buffer, 0, len);
                }
                result = baos.toString();
            } finally {
                StreamUtils.closeQuietly(baos);
                StreamUtils.closeQuietly(is);
            }
        } catch (IOException e) {
            Log.e(TAG, "readInStream: " + e.getMessage());
        }
        return result;
    }

    /**
     * 下载指定url到缓存
     *
     * @param url    下载的地址
     * @param prefix 缓存时采用“prefix-urlHash”的规则缓存，避免文件名重复；清除缓存时删除特定前缀的文件<br>
     *               如果确认文件名不会重名，可以使用null
     */
    public static void downloadToCache(String url, String prefix) {
        try {
            URL u = new URL(url);
            InputStream is = u.openStream();
            // writeStream has already closed the stream, so this second close only covers an
            // unmounted-storage return.
            writeStream(url, is, prefix);
            StreamUtils.closeQuietly(is);
        } catch (IOException e) {
            Log.e(TAG, "writeToDiskCache Exception: " + e.getMessage());
        }
    }

    public static void downloadToCache(String msgFileUrl) {
        downloadToCache(msgFileUrl, "");
    }

    /**
     * 将数据写入文件<br>
     * 外部存储未mount时不写入
     *
     * @param url      URL
     * @param fileUrl  要写入缓存文件的文本内容
     * @param prefix   缓存时采用“prefix-urlHash”的规则缓存，避免文件名重复；清除缓存时删除特定前缀的文件<br>
     *                 如果确认文件名不会重名，可以使用null
     */
    public static void writeText(String url, String fileUrl, String prefix) {
        if (isExternalStorageMounted()) {
            FileWriter fw = null;
            String cachePath = buildCachePath(url, prefix);
            File cacheFile = new File(cachePath);
            try {
                // getParentFile is never null here, because every built path lies inside
                // CACHE_DIR.
                cacheFile.getParentFile().mkdirs();
                fw = new FileWriter(cacheFile);
                fw.write(fileUrl);
            } catch (IOException e) {
                Log.e(TAG, "writeToDiskCache Exception: " + e.getMessage());
                cacheFile.delete();
            } finally {
                StreamUtils.closeQuietly(fw);
            }
        }
    }

    /**
     * 写URL正文内容到本地缓存<br>
     * 外部存储未mount时不写入
     *
     * @param link        源URL
     * @param inputStream URL数据流
     * @param prefix      缓存时采用“prefix-urlHash”的规则缓存，避免文件名重复；清除缓存时删除特定前缀的文件<br>
     *                    如果确认文件名不会重名，可以使用null
     */
    public static void writeStream(String link, InputStream inputStream, String prefix) {
        // Copies in 4 KB chunks and closes both streams on success, then again quietly in finally.
        // On an IOException the partial file is deleted, so isCached never reports a truncated
        // entry.
        if (isExternalStorageMounted()) {
            String cachePath = buildCachePath(link, prefix);
            File cacheFile = new File(cachePath);
            String dir = cacheFile.getParent();
            FileOutputStream fos = null;
            try {
                new File(dir).mkdirs();
                fos = new FileOutputStream(cacheFile);
                byte[] buf = new byte[1024 * 4];
                int byteRead;
                while ((byteRead = inputStream.read(buf)) != -1) {
                    fos.write(buf, 0, byteRead);
                }
                fos.flush();
                inputStream.close();
                fos.close();
            } catch (IOException e) {
                Log.e(TAG, "writeToDiskCache Exception: " + e.getMessage());
                cacheFile.delete();
            } finally {
                StreamUtils.closeQuietly(fos);
                StreamUtils.closeQuietly(inputStream);
            }
        }
    }
}
