/*
 * Fetches one page of a paged list with HttpUtil.get and delivers the text, the cache key and the
 * refresh flag to an OnFileSavedListener on the UI thread. The constructor stamps refresh times
 * into AppConfig.favoriteTimes and also decides which URL is fetched.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.listener.OnFileSavedListener;
import com.cyrevia.app.text.HttpUtil;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

public class PageListTask extends AsyncTask<Void, Void, String[]> {

	private String url;
	private OnFileSavedListener listener;
	private String result;
	private boolean refresh;
	private String cacheKey;
	private Context context;
	private SystemApplication app;
	
	public PageListTask(OnFileSavedListener listener, String url,
			String cacheKey, boolean refresh, int offset, Context context, SystemApplication app, int pageSize) {
		super();
		// The current time is recorded only on refresh; a null key is skipped.
		if (refresh && cacheKey != null) {
			AppConfig.favoriteTimes.put(cacheKey,
					System.currentTimeMillis());
		}
		this.refresh = refresh;
		this.listener = listener;
		this.context = context;
		this.app = app;
		String[] pieces = StringUtils2.split(url,
				"pageIndex=");
		if (!refresh) {
			// offset / pageSize is integer division, done before the result is widened to double.
			// For offset 25 and pageSize 10 it gives 2 + 1 = page 3. A pageSize of 0 throws
			// ArithmeticException.
			double index = offset / pageSize + 1;
			// Builds the URL from the first piece returned by the split, followed by pageIndex=
			// and the computed page.
			this.url = pieces[0]
					+ "pageIndex=" + (int) Math.ceil(index);
		} else {
			// On refresh the URL is used exactly as given.
			this.url = url;
		}
		this.cacheKey = cacheKey;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		if (StringUtils2.isNotBlank(url)) {
			result = HttpUtil.get(url, context, app);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		onLoaded(result);
	}

	protected void onLoaded(String[] result) {
		listener.onFileSaved(this.result, cacheKey, refresh);

		super.onPostExecute(result);
	}

}
