/*
 * Fetches the online package list in the background, then tells the StickerManager to reload it on
 * the main thread. fetchOnline sends a GET with optional appid and deviceid query parameters. It
 * accepts the body only if it parses to a map whose succ value is the Integer 1, and saves that
 * raw body as online.json under the manager's base path. onFetchDone then reloads the manager and
 * posts kOnlinePackageUpdated; a failed fetch posts nothing.
 */
package com.norromex.show.sticker;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

import com.norromex.show.sdk.SdkConfig;

class OnlinePackageTask extends AsyncTask<Void, Void, Boolean> {

	final StickerManager loader;
	private final Activity activity;

	OnlinePackageTask(StickerManager loader, Activity activity) {
		this.loader = loader;
		this.activity = activity;
	}

	protected Boolean fetchOnline(Void... params) {

		List<NameValuePair> urlParams = new ArrayList<NameValuePair>();

		// Each parameter is added only when its value is known, so the query may carry one, both
		// or neither.
		if (SdkConfig.appId != null) {
			urlParams.add(new BasicNameValuePair("appid", SdkConfig.appId));
		}
		String deviceId = StatConfig.getDeviceId(activity);
		if (deviceId != null) {
			urlParams.add(new BasicNameValuePair("deviceid", deviceId));
		}

		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet("http://sdk.sticker-host.example/api/content/list?"
				+ URLEncodedUtils.format(urlParams, "utf-8"));
		try {

			HttpResponse resp = httpClient.execute(get);
			HttpEntity entity = resp.getEntity();

			String appdir = StickerManager.getBasePath();
			// The base path and the file name are joined with no separator added.
			String path = appdir + "online.json";

			if (entity != null) {
				// save result
				String result = new String(EntityUtils.toString(entity));

				Object json = JsonParser.parse(result);
				if (json != null && json instanceof Map) {
					Map<String, Object> contents = (Map<String, Object>) json;
					Object succ = contents.get("succ");
					if (succ != null && succ instanceof Integer) {
						// Any other shape, type or value of succ, an empty entity or any exception
						// ends at the final return false.
						if (((Integer) succ).intValue() == 1) {
							// store the status json
							StickerFileUtil.writeStringToFile(path, result);
							return true;
						}
					}
				}
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This runs on every exit, including the return true above, so each fetch shuts down
			// its own client's connection manager.
			httpClient.getConnectionManager().shutdown();
		}

		return false;
	}

	protected void onFetchDone(Boolean success) {
		if (success) {
			// The manager reloads before the event goes out, so observers run after the reload.
			this.loader.loadOnlinePackages();
			EventBus.getInstance().post("kOnlinePackageUpdated", null);
		}
	}

	@Override
	protected Boolean doInBackground(Void... args) {
		return fetchOnline(args);
	}

	/**
	 * now that the AsyncTask is finished, we will post the success back to the
	 * main thread.
	 */
	@Override
	protected void onPostExecute(Boolean args) {
		onFetchDone(args);
	}
}
