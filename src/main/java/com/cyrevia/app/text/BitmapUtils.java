/*
 * Fetches an image by URL, preferring a copy already saved under a given directory and otherwise
 * downloading it over HTTP, decoding it and writing it back as a PNG. load is the only public
 * entry point: it stores the caller's Context in a static field and builds the cache path.
 * cacheLoad then either decodes the existing file or goes through cacheLoadByString, which
 * downloads via getImagefromNet and saves via saveBitmap. saveBitmap needs that static Context, so
 * nothing may save before load has run.
 */
package com.cyrevia.app.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.cyrevia.app.widget.aloneimg.CropController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Set on every load call and read by saveBitmap for the content resolver and the broadcast;
	 * the most recent caller's Context replaces any earlier one.
	 */
	private static Context appContext;

	private final static String logTag = "ImageUtils";
	private static final String imageDir = "/mnt/sdcard/demo/images/";

	private static boolean is_existed(String strPath) {
		File file = new File(strPath);
		boolean exists = false;
		if (file.exists()) {
			exists = true;
		}
		return exists;
	}

	/**
	 * Returns the text after the last '/', or the whole string when there is no slash, because
	 * lastIndexOf then gives -1 and substring starts at 0; an empty input yields an empty name.
	 */
	private static String getName(String url) {
		int position = 0;
		try {
			position = url.lastIndexOf('/');
		} catch (Exception e) {
			e.printStackTrace();
		}
		String name = "";
		if (!url.equals("")) {
			name = url.substring(position + 1);
		}
		return name;
	}

	/**
	 * Joins the two parts with no separator, so dir must end with '/': dir "/x/" and a URL ending
	 * in pic.png give "/x/pic.png".
	 */
	private static String getSaveFileName(String httpUrl, String dir) {
		String fileName = getName(httpUrl);
		fileName = dir + fileName;
		return fileName;
	}

	/**
	 * The fileName argument is a directory prefix, not a file name; it is replaced by the full
	 * cache path before the lookup.
	 */
	public static Bitmap loadBitmap(String strUrl, String fileName, Context activity) {
		appContext = activity;
		Bitmap bitmap = null;
		fileName = getSaveFileName(strUrl, fileName);
		bitmap = cacheLoad(strUrl, fileName);
		return bitmap;
	}

	private static Bitmap cacheLoad(String httpUrl, String fileName) {
		Bitmap bitmap = null;
		if (is_existed(fileName)) {
			bitmap = BitmapFactory.decodeFile(fileName);
		} else
			bitmap = cacheLoadByString(httpUrl, fileName);
		return bitmap;
	}


	/**
	 * Downloads before checking storage, so with no mounted external storage the fetched bitmap is
	 * dropped and null is returned; a failed download is never saved.
	 */
	private static Bitmap cacheLoadByString(String httpUrl, String fileName) {
		Bitmap bitmap = null;
		bitmap = getImagefromNet(httpUrl);
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (bitmap != null)
				saveBitmap(fileName, bitmap);
		} else {
			Log.e(logTag, "没有sdcard无法保存图片");
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * The parent directory is created before createNewFile, and the PNG is written before the
	 * MediaStore insert and the scan broadcast, so both see the finished file; IOExceptions are
	 * only logged.
	 */
	private static void saveBitmap(String Filename, Bitmap bbitmap) {
		if (bbitmap != null) {
			CropController ctl = new CropController(appContext);
			ctl.saveBitmap(bbitmap, false, 100);
			try {
				File file = new File(Filename);
				if (!file.exists()) {
					ensureDir(Filename);
					file.createNewFile();
				}
				FileOutputStream fileoutputstream = new FileOutputStream(file);
				try {
					bbitmap.compress(Bitmap.CompressFormat.PNG, 100,
							fileoutputstream);
					fileoutputstream.flush();
				} finally {
					fileoutputstream.close();
				}
				File f = new File(Filename);
				String finame = f.getName();
				MediaStore.Images.Media.insertImage(appContext.getContentResolver(), Filename, finame, finame);
				Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				intent.setData(Uri.fromFile(new File(Filename)));
				appContext.sendBroadcast(intent);

			} catch (IOException e) {
				e.printStackTrace();
				Log.e(logTag, "图片保存失败，异常信息是：" + e.toString());
			}
		} else
			Log.e(logTag, "没有下载成功图片，无法保存");
	}

	/**
	 * Creates parent directories only when the last path segment contains a dot, e.g.
	 * "/x/y/pic.png" creates "/x/y"; a name without a dot creates nothing.
	 */
	private static void ensureDir(String filename) {
		if (getName(filename).contains(".")) {
			int position = filename.lastIndexOf('/');
			String filePath = filename.substring(0, position);
			File file = new File(filePath);
			file.mkdirs();

		}

	}

	/**
	 * Returns null when the download yields no data, and any decoding exception is caught and
	 * printed rather than thrown.
	 */
	private static Bitmap getImagefromNet(String strUrl) {
		Bitmap bitmap = null;
		try {
			byte[] data = downloadBytes(strUrl);
			if (data != null) {
				int len = data.length;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inPurgeable = true;
				options.inInputShareable = true;
				options.inJustDecodeBounds = false;

				if (len > 200000) {
					options.inSampleSize = 2;
				}

				bitmap = BitmapFactory.decodeByteArray(data, 0, len, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Any status other than 200 is logged and returns null; any exception is logged and also
	 * leaves null. The finally block closes the stream on every path where it was opened.
	 */
	private static byte[] downloadBytes(String strUrl) {

		byte[] data = null;
		InputStream is = null;
		try {

			URL url = new URL(strUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			if (conn.getResponseCode() != 200) {
				Log.e(logTag,
						"下载图片失败，状态码是：" + conn.getResponseCode());
				return null;
			}
			is = conn.getInputStream();
			data = readAll(is);
			is.close();
		} catch (Exception e) {
			Log.e(logTag, "下载图片失败，原因是：" + e.toString());
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1 and returns everything
	 * collected; an empty stream gives an empty array.
	 */
	private static byte[] readAll(InputStream input) throws Exception {
		
		ByteArrayOutputStream output = new ByteArrayOutputStream(); byte[]
	    buffer = new byte[1024]; int n = 0; while ( (n = input.read(buffer)) !=
	    -1) { output.write(buffer, 0, n); } output.close();
		
		input.close();
		return output.toByteArray();
	}

}
