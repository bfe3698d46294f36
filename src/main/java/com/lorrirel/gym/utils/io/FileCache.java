/*
 * Stores byte arrays as files under external storage plus CachePaths.galleryCacheDir, one file per
 * key. save, load and exists each turn the key into a file name with HashUtils.hashToHex. The same
 * key therefore always reaches the same file, and keys with equal hashes share one. createCacheDir
 * must run before the first save, because the write creates only the file, not its directory.
 */
package com.lorrirel.gym.utils.io;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

import com.cyrevia.app.config.CachePaths;

public class FileCache {	
	private static String cacheDir = getStorageRoot() + CachePaths.galleryCacheDir + "/";
	
	private static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	public static String getStorageRoot() {
		return isStorageMounted() ? (Environment.getExternalStorageDirectory().toString() + "/") : null;
	}
	
	public static void createCacheDir(Context context) {
		File dir = new File(cacheDir);
		// mkdir creates only the last path element, so this fails if any parent level is missing.
		if (!dir.exists()) dir.mkdir();
	}
	
	public static void save(String key, byte[] buffer) throws IOException {
		String entryName = HashUtils.hashToHex(key);
		writeFileBytes(cacheDir, entryName, buffer);
	}
	
	public static byte[] load(String key) throws IOException {
		String entryName = HashUtils.hashToHex(key);
		return readFileBytes(cacheDir, entryName);
	}

	private static byte[] readFileBytes(String filePath, String fileName) throws IOException {
		byte[] data = null;
		String fullPath = filePath + fileName;
		File file = new File(fullPath);
		// A missing entry yields null rather than an empty array.
		if(file.exists()) {
			InputStream is = new FileInputStream(file);
			ByteArrayBuffer bab = new ByteArrayBuffer(1024);
			byte[] cache = new byte[1024];
			int readLen = 0;
			while((readLen = is.read(cache)) != -1) {
				bab.append(cache, 0, readLen);
			}
			cache = null;
			is.close();
			is = null;
			data = bab.toByteArray();
			bab = null;
		}
		return data;
	}
	
	private static void writeFileBytes(String filePath, String fileName, byte[] data) throws IOException {
		File file = new File(filePath + fileName);
		if(!file.exists()) file.createNewFile();
		// Opening the stream truncates any existing file, so saving under an existing key replaces
		// its contents.
		FileOutputStream fos = new FileOutputStream(file);
		try {
			fos.write(data);
		} finally {
			fos.close();
		}
		fos = null;
	}
	
	public static boolean exists(String key) {
		String entryName = HashUtils.hashToHex(key);
		String fullPath = cacheDir + entryName;
		File file = new File(fullPath);
		return file.exists();
	}
	
	public static String getExtension(String fileName) {
		if (fileName != null && fileName.length() > 0) {
			// Returns the text after the last dot: "a.jpg" gives "jpg"; "name", "a." and null come
			// back unchanged.
			int i = fileName.lastIndexOf('.');
			if (i > -1 && i < fileName.length() - 1) fileName = fileName.substring(i + 1);
		}
		return fileName;
	}
	
	public static String getFileName(String path) {
		return new File(path).getName();
	}
}
