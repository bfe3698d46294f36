/*
 * The app's HTTP calls over HttpURLConnection. Every request sends the session cookie kept in
 * AppConfig.cachedSession and stores the one a reply sets. A reply other than 200, or any I/O
 * failure, gives null. https connections check certificates with DefaultTrustManager, which defers
 * to the platform's trust store.
 */
package com.cyrevia.app.text;

import android.content.Context;
import android.util.Log;

import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.widget.SystemApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class HttpUtil {

	private static final String TAG = "HttpUtil";
	private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";
	private static SSLContext sslContext;

	public static String get(String url, Context context, SystemApplication app) {
		return request(url, null, AppConfig.sessionCookieName);
	}

	public static String fetch(String url, Context context, SystemApplication app) {
		return get(url, context, app);
	}

	public static String doGet(String url, Context context, SystemApplication app) {
		return get(url, context, app);
	}

	/** POSTs the pairs as an url-encoded form. */
	public static String postForm(List<NameValuePair> params, String url,
			SystemApplication app, Context context) {
		return request(url, params, AppConfig.sessionCookieName);
	}

	public static String postParams(List<NameValuePair> params, String url,
			SystemApplication app, Context context) {
		return postForm(params, url, app, context);
	}

	/** POSTs a body that is already form-encoded ("a=1&b=2"). */
	public static String post(String url, String body) {
		try {
			return send(open(url), AppConfig.sessionCookieName, FORM_TYPE,
					body == null ? null : body.getBytes(StandardCharsets.UTF_8),
					AppConfig.readTimeoutMs, StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return null;
		}
	}

	/** GET when params is null, else a form POST; cookieName names the session cookie. */
	static String request(String url, List<NameValuePair> params, String cookieName) {
		try {
			byte[] body = params == null ? null : URLEncodedUtils.format(params,
					StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
			return send(open(url), cookieName, FORM_TYPE, body, AppConfig.readTimeoutMs,
					StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.e(TAG, url + ": " + e);
			return null;
		}
	}

	/** Opens url; an https connection checks certificates with DefaultTrustManager. */
	static HttpURLConnection open(String url) throws IOException {
		return open(url, getSslContext().getSocketFactory());
	}

	/** Opens url; an https connection takes its sockets from factory. */
	public static HttpURLConnection open(String url, SSLSocketFactory factory) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		if (conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(factory);
		}
		return conn;
	}

	private static synchronized SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			try {
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, new TrustManager[] { new DefaultTrustManager() }, null);
				sslContext = ctx;
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		return sslContext;
	}

	/**
	 * Sends body (a POST when not null, else a GET) with the session cookie, stores the session
	 * cookie of the reply and returns the reply text, or null unless the status is 200.
	 */
	public static String send(HttpURLConnection conn, String cookieName, String contentType,
			byte[] body, int readTimeout, Charset charset) throws IOException {
		try {
			conn.setConnectTimeout(AppConfig.connectTimeoutMs);
			conn.setReadTimeout(readTimeout);
			conn.setUseCaches(false);
			if (AppConfig.cachedSession != null) {
				conn.setRequestProperty("Cookie", cookieName + "=" + AppConfig.cachedSession);
			}
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			storeSession(conn, cookieName);
			if (status != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, conn.getURL() + ": HTTP " + status);
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return new String(bytes.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}

	/** Keeps the value of the cookieName cookie from the reply's Set-Cookie headers. */
	private static void storeSession(HttpURLConnection conn, String cookieName) {
		for (int i = 1; conn.getHeaderFieldKey(i) != null; i++) {
			if ("Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
				String cookie = conn.getHeaderField(i).split(";", 2)[0].trim();
				if (cookie.startsWith(cookieName + "=")) {
					AppConfig.cachedSession = cookie.substring(cookieName.length() + 1);
				}
			}
		}
	}
}
