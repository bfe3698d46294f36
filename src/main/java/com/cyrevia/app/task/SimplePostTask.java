/*
 * Posts a string body to a URL through HttpUtil.post in the background and reports the reply to an
 * OnKeyValueListener under the fixed tag "post".
 */
package com.cyrevia.app.task;

import android.os.AsyncTask;

import com.cyrevia.app.listener.OnKeyValueListener;
import com.cyrevia.app.text.HttpUtil;

public class SimplePostTask extends AsyncTask<Void, Void, String[]> {

	private String url;
	private String params;
	private String result;
	OnKeyValueListener listener;

	public SimplePostTask(OnKeyValueListener listener, String url,
			String params) {
		super();
		this.listener = listener;
		this.url = url;
		this.params = params;
	}

	@Override
	protected String[] doInBackground(Void... entities) {
		// There is no blank-URL check here, unlike the other tasks; url goes to HttpUtil.post as
		// given.
		result = HttpUtil.post(url, params);
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		onPosted(result);
	}

	protected void onPosted(String[] result) {
		listener.onKeyValue(this.result, "post");
		super.onPostExecute(result);
	}

}
