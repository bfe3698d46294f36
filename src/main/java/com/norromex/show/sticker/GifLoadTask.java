/*
 * Background task that gets a sticker's animated GIF bytes, from a cache file or by download, and
 * sets them on an image view only if that view still shows the same sticker. doInBackground reads
 * or downloads on a worker thread, and onPostExecute applies the result on the UI thread.
 */
package com.norromex.show.sticker;

import android.os.AsyncTask;

import com.norromex.show.core.Sticker;
import com.norromex.show.sdk.SdkConfig;
import com.norromex.show.sdk.StickerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

class GifLoadTask extends AsyncTask {
	private final String filePath;
	private final String deviceId;
	private final Sticker sticker;
	private final StickerImageView imageView;
	
	GifLoadTask(String filePath, String deviceId, Sticker sticker, StickerImageView imageView) {
		super();
		this.filePath = filePath;
		this.deviceId = deviceId;
		this.sticker = sticker;
		this.imageView = imageView;
	}
	
	protected void applyGif(byte[] bytes) {
		String current = null;
		// The view may have moved on to another sticker while loading, so comparing paths drops
		// results for a sticker no longer shown.
		if (imageView.getSticker() != null && imageView.getSticker().getPath() != null) {
			current = imageView.getSticker().getPath();
		}
		if (bytes != null && current != null && current.compareTo(sticker.getPath()) == 0) {
			imageView.setGifImage(bytes);
		}
	}

	protected byte[] fetchGif(Void... params) {
		byte[] gif = null;
		File file = new File(filePath);
		// A missing file, or one under 100 bytes, counts as not cached and is downloaded again.
		if (!file.exists() || file.length() < 100) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			// appid and deviceid are sent only when known; gifid and type are always sent.
			if (SdkConfig.appId != null) {
				param.add(new BasicNameValuePair("appid", SdkConfig.appId));
			}
			if (deviceId != null) {
				param.add(new BasicNameValuePair("deviceid", deviceId));
			}
			final String gifId = sticker.getPath();
			param.add(new BasicNameValuePair("gifid", gifId));
			param.add(new BasicNameValuePair("type", "0"));
			String url = "http://sdk.gifhost.example/api/content/single?" + URLEncodedUtils.format(param, "utf-8");
			// A failed download returns null, and applyGif then leaves the view unchanged.
			if (!StickerFileUtil.downloadFile(url, filePath, sticker.getPath(), null)) {
				return gif;
			}	
		}
		try {
			// A read failure returns null, and with the file gone the next load downloads it
			// again.
			gif = StickerFileUtil.readFileToBytes(filePath);
		} catch (Exception e) {
			file.delete(); // bad cache file, delete it
			e.printStackTrace();
		}
		return gif;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchGif((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyGif((byte[]) result);
	}
}
