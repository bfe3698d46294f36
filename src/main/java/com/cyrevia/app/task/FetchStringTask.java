/*
 * Fetches one URL with HttpUtil.fetch on a background thread and hands the text and the tag to an
 * OnKeyValueListener on the UI thread.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.text.HttpUtil;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

public class FetchStringTask extends AsyncTask<Void, Void, String[]> {

	private String url;
	private OnKeyValueListener listener;
	private String result;
	private String tag;
	private Context context;
	private SystemApplication app;

	public FetchStringTask(String url, OnKeyValueListener listener,
			String tag, Context context, SystemApplication app) {
		super();
		this.url = url;
		this.listener = listener;
		this.tag = tag;
		this.context = context;
		this.app = app;
	}

	@Override
	protected String[] doInBackground(Void... params) {
		if (StringUtils2.isNotBlank(url)) {
			// Skipped for a blank URL, in which case the listener gets null.
			result = HttpUtil.fetch(url, context,
					app);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		notifyResult(result);

	}

	protected void notifyResult(String[] result) {
		// this.result is the fetched text; the parameter named result is the null return value of
		// doInBackground.
		listener.onKeyValue(this.result, tag);
		super.onPostExecute(result);
	}

}
