/*
 * Requests that name their session cookie: a form POST of the pairs (a GET when there are none)
 * that sends the cookieName cookie kept in AppConfig.cachedSession and stores the one the reply
 * sets. The reply text is returned, or null on failure.
 */
package com.cyrevia.app.text;

import android.content.Context;

import com.cyrevia.app.widget.SystemApplication;

import java.util.List;

import org.apache.http.NameValuePair;

public class ParamRequestUtils {

	public static String request(String url, List<NameValuePair> params, Context context,
			SystemApplication app, String cookieName) {
		return HttpUtil.request(url, params, cookieName);
	}

	public static String sendRequest(String url, List<NameValuePair> params, Context context,
			SystemApplication app, String cookieName) {
		return request(url, params, context, app, cookieName);
	}

	public static String sendFormRequest(String url, List<NameValuePair> params, Context context,
			SystemApplication app, String cookieName) {
		return request(url, params, context, app, cookieName);
	}
}
