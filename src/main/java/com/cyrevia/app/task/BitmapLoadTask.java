/*
 * Loads a bitmap off the UI thread through BitmapUtils.loadBitmap, using the URL, the directory
 * name and the context. It then hands the bitmap and the caller's label to an OnBitmapListener on
 * the UI thread.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cyrevia.app.listener.OnBitmapListener;
import com.cyrevia.app.text.BitmapUtils;
import com.cyrevia.app.text.StringUtils2;

public class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {

	private String url;
	private String dirName;
	private Bitmap bitmap;
	private OnBitmapListener listener;
	private String label;
	private Context context;

	public BitmapLoadTask(String url, String dirName,
			OnBitmapListener listener, String label, Context context) {
		super();
		this.url = url;
		this.dirName = dirName;
		this.listener = listener;
		this.label = label;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		if (StringUtils2.isNotBlank(url)) {

			// The bitmap is kept in a field instead of being returned, so onPostExecute always
			// receives null.
			bitmap = BitmapUtils.loadBitmap(url, this.dirName,
					context);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		onBitmapLoaded(result);
	}

	protected void onBitmapLoaded(Bitmap result) {
		// Passes the field, which stays null when the URL is blank.
		listener.onBitmap(bitmap, label);
		super.onPostExecute(result);
	}

}
