/*
 * Posts a map of parameters as UTF-8 through NetworkRequests.post in the background and gives the
 * response text with the caller's tag to an OnPairListener on the UI thread.
 */
package com.cyrevia.app.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cyrevia.app.listener.NetworkRequests;
import com.cyrevia.app.listener.OnPairListener;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.SystemApplication;

import java.util.Map;

public class MapRequestTask extends AsyncTask<Void, Void, String[]> {

	private String url;
	private OnPairListener listener;
	private Map<String, String> params;
	private String result;
	private String tag;
	private Context context;
	private SystemApplication app;
	
	public MapRequestTask(OnPairListener listener, String url,
			Map<String, String> params, String tag, Context context, SystemApplication app) {
		super();
		this.url = url;
		this.listener = listener;
		this.params = params;
		this.tag = tag;
		this.context = context;
		this.app = app;
	}

	@Override
	protected String[] doInBackground(Void... ignored) {
		if (StringUtils2.isNotBlank(url)) {
			result = NetworkRequests.post(url,
					params, "UTF-8", app, context);
		}
		return null;
	}

	@Override
	protected void onPostExecute(String[] result) {
		onResult(result);

	}

	protected void onResult(String[] result) {
		// Receives null when the URL is blank.
		listener.onPair(this.result, tag);
		super.onPostExecute(result);
	}

}
