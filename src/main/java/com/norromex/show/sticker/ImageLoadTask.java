/*
 * Background task that loads a bitmap into an ImageView from the cache file, by downloading an
 * http URL into that file, or by reading the URL itself as a local file path.
 */
package com.norromex.show.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

class ImageLoadTask extends AsyncTask {
	private final String filePath;
	private final String url;
	private final String fileName;
	private final ImageView imageView;
	
	ImageLoadTask(String filePath, String url, String fileName, ImageView imageView) {
		super();
		this.filePath = filePath;
		this.url = url;
		this.fileName = fileName;
		this.imageView = imageView;
	}
	
	protected Bitmap loadBitmap(Void... params){
		Bitmap bmp = null;
		File sticker = new File(filePath);
		if (!sticker.exists() && url.contains("http://")) {
			if (StickerFileUtil.downloadFile(url, filePath, fileName, null) == true) {
				bmp = BitmapFactory.decodeFile(filePath);
			}
		} else  if(sticker.exists()){
			bmp = BitmapFactory.decodeFile(filePath);
		} else {
			bmp = BitmapFactory.decodeFile(url);
		}
		return bmp;
	}
	
	protected void applyBitmap(Bitmap result) {
		// A null result from a failed download or decode leaves the current image in place.
		if (result != null) {
			imageView.setImageBitmap(result);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyBitmap((Bitmap) result);
	}
}
