/*
 * Static helpers for sticker files: reading files and streams into bytes or strings, writing
 * strings, downloading with retries and progress, unzipping with progress, MD5 naming, and
 * starting the GIF and image load tasks. Both load tasks use downloadFile. loadImage names its
 * cache file after the MD5 of the URL, so each URL maps to one file.
 */
package com.norromex.show.sticker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.widget.ImageView;

import com.norromex.show.core.Sticker;
import com.norromex.show.sdk.StickerImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerFileUtil {
	static public interface ProgressListener {
		public void onProgress(float progress, String sticker);
	};
	
	/**
	 * Decodes the bytes with the platform default charset.
	 */
	public static String readStreamToString(InputStream is) throws IOException {
		return new String(readStreamToBytes(is));
	}
	
	public static String readFileToString(final String path) throws IOException {
		return new String(readFileToBytes(path));
	}
	
	static public void downloadGifToView(final Activity activity, Sticker sticker, StickerImageView view) {
		String deviceid = StatConfig.getDeviceId(activity);
		// The cache file is the cache path plus the sticker path plus ".gif", so there is one file
		// per sticker.
		String cachePath = StickerManager.getCachePath() + sticker.getPath() + ".gif";
		executeTask(new GifLoadTask(cachePath, deviceid, sticker, view), new Void[0]);
	}

	@SuppressLint("NewApi")
	public static void executeTask(AsyncTask task, Object... args) {
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
		} else {
			task.execute(args);
		}
	}

	public static void loadImage(String _url, ImageView _img){
		// The extension is taken from the last dot, so a URL ending in "a.png" gives ".png"; if
		// there is no dot, ".jpg" is used.
		int idx =  _url.lastIndexOf('.');
		String ext = ".jpg";
		
		if(idx != -1){
			ext = _url.substring(idx);
		}
		
		final String fileName = md5(_url) + ext;
		String filePath = StickerManager.getCachePath() + fileName;
		
		ImageLoadTask task = new ImageLoadTask(filePath, _url, fileName, _img);
		// Starts with plain execute rather than executeTask.
		task.execute(new Void[0]);
	}
	
	public static void writeStringToFile(final String path, final String content) 
			throws IOException {
		File file = new File(path);
		if (!file.exists()) {
			file.createNewFile();
		}
		// Replaces any existing content; the bytes use the default charset.
		FileOutputStream os = new FileOutputStream(file);
		os.write(content.getBytes());
		os.close();
	}
	
	public static boolean downloadFile(String _url, String _cache,
			String fileName, ProgressListener listener) {
		// Free space is measured on external storage. A download whose reported size is not below
		// that space is abandoned without retrying.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long space = (long)stat.getAvailableBlocks() * stat.getBlockSize();
		Log.d("CURRENT URL", _url);
		Log.d("CURRENT FILE", _cache);
		Log.d("SPACE", ""+space);
		// Creates every parent folder of the target path, meaning everything up to its last slash.
		String dir = _cache.substring(0, _cache.lastIndexOf('/') + 1);
		(new File(dir)).mkdirs();

		boolean result = false;

		// Makes up to four attempts (i = 0..3) and stops at the first success; any exception
		// simply moves on to the next attempt.
		for (int i = 0; i <= 3 && result == false; i++) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(_url);
	
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(4000);
				conn.setReadTimeout(4000);
				conn.setRequestMethod("GET");
				conn.connect();
				long fileSize = conn.getContentLength();
				Log.d("FILESIZE", "" + fileSize);
				if (space > fileSize) {
					// An unknown length (-1) is taken as 100 KB, which is only used to scale
					// progress.
					if (fileSize < 0)
						fileSize = 100 * 1024;
					FileOutputStream fos = new FileOutputStream(
							new File(_cache));
					InputStream in = null;
					try {
					in = conn.getInputStream();
					int bufferSize = 10240;
					byte[] buffer = new byte[bufferSize];
					int len = 0;
					int downloaded = 0;
					int progress = 0;
					while ((len = in.read(buffer)) > 0) {
						// Progress is reported roughly every 5 percent: after each report the
						// threshold rises by 5 or to the current percent, whichever is larger.
						// Example: fileSize 1000 and 120 bytes downloaded gives 12 percent,
						// reports 0.12, and sets the threshold to 12.
						if (((downloaded * 100) / fileSize) > progress && listener != null) {
							listener.onProgress(((downloaded * 100) / fileSize) / 100.f, fileName);
							progress += 5;
							progress = Math.max(progress, (downloaded * 100) / (int)fileSize);
						}
						fos.write(buffer, 0, len);
						downloaded += len;
					}
					} finally {
						fos.close();
						if (in != null) in.close();
					}
					// Success is recorded only after both streams close without an exception.
					result = true;
				} else {
					// not enough free space, give up without retrying
					result = false;
					break;
				}
			} catch (Exception e) {
			} finally {
				if (conn != null) conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Extracts each file entry under _toFolder. Entry names are appended directly, so _toFolder
	 * needs a trailing separator. Progress is measured against the archive's byte count as
	 * reported by available() on the raw file stream.
	 */
	public static boolean unzipFile(String _toFolder, String _fromFile, String fileName, ProgressListener listener) {
		int BUFFER = 1024;
		int progress = 0;
		int total = 0;
		int available = 0;
		boolean result = false;
		if (listener != null) {
			listener.onProgress(0, fileName);
		}
		
		ZipInputStream zin = null;
		FileOutputStream out = null;
		try {
			FileInputStream in = new FileInputStream(_fromFile);
			BufferedInputStream buffIn = new BufferedInputStream(in);
			zin = new ZipInputStream(buffIn);
			byte[] buffer = new byte[BUFFER];
			available = in.available();
			ZipEntry ze = null;
			while ((ze = zin.getNextEntry()) != null) {

				// Directory entries write nothing, because folders are created from each file's
				// own path.
				if (ze.isDirectory()) {

				} else {
					String filePath = _toFolder + ze.getName();
					// skip entries that would end up outside the target folder
					if (!new File(filePath).getCanonicalPath().startsWith(
							new File(_toFolder).getCanonicalPath() + File.separator)) {
						zin.closeEntry();
						continue;
					}
					String dir = filePath.substring(0, filePath.lastIndexOf('/') + 1);
					(new File(dir)).mkdirs();

					out = new FileOutputStream(filePath);

					int count = -1;
					while ((count = zin.read(buffer)) != -1) {
						// Percent is bytes extracted over the archive size, reported about every 8
						// percent and capped at 0.99.
						if (progress*100/available > total) {
							if (listener != null) {
								listener.onProgress(Math.min(99, progress*100/available) / 100.f, fileName);
							}
							total += 8;
							total = Math.max(total, progress*100/available);
						}
						out.write(buffer, 0, count);
						progress += count;
					}
					out.close();
				}
				zin.closeEntry();
			} 
			zin.close();
			// Returns true only after every entry has been read; any IOException returns false,
			// and the finally block closes whatever is still open.
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (out != null) { try { out.close(); } catch (IOException e) {} }
			if (zin != null) { try { zin.close(); } catch (IOException e) {} }
		}
		return result;
	}

	/**
	 * Reads to the end of the stream in 1 KB chunks; closing the stream is left to the caller.
	 */
	public static byte[] readStreamToBytes(final InputStream is)
			throws IOException {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = is.read(buffer);
		while (count != -1) {
			out.write(buffer, 0, count);
			count = is.read(buffer);
		}
		byte[] result = out.toByteArray();
		out.close();
		return result;
	}

	public static byte[] readFileToBytes(final String path) throws IOException {
		File file = new File(path);
		FileInputStream is = new FileInputStream(file);
		byte[] buffer = readStreamToBytes(is);
		is.close();
		return buffer;
	}

	/**
	 * Hex-encodes the MD5 digest of the string's default-charset bytes, padding each byte to two
	 * digits, which gives 32 lowercase characters.
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
