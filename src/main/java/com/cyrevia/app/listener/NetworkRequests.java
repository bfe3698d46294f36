/*
 * Form and multipart POSTs of parameter maps, files and streams. They go through HttpUtil.send,
 * so they carry and keep the session cookie like every other request; https connections check
 * certificates with SystemTrustManager, which defers to the platform's trust store.
 */
package com.cyrevia.app.listener;

import android.content.Context;
import android.util.Log;

import com.cyrevia.app.config.AppConfig;
import com.cyrevia.app.text.HttpUtil;
import com.cyrevia.app.widget.SystemApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static helpers only. Every method builds its whole request body in memory and passes it to
 * HttpUtil.send, which returns the reply text, or null when the status is not 200.
 */
public class NetworkRequests {

	private static final String TAG = "NetworkRequests";
	/**
	 * Built once by getSocketFactory on first use and shared by all later requests, under the
	 * class lock.
	 */
	private static SSLSocketFactory socketFactory;

	/** POSTs params as an url-encoded form in charset; null on failure. */
	public static String post(String url, Map<String, String> params, String charset,
			SystemApplication app, Context context) {
		try {
			// An unknown or null charset name throws an unchecked exception, which the IOException
			// catch below does not handle.
			Charset cs = Charset.forName(charset);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// A null map gives a zero-length body rather than null, so send still makes a POST.
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
				}
			}
			// Keys and values are percent-encoded in cs, with spaces as "+", e.g. {"a": "1 2"}
			// becomes "a=1+2".
			byte[] body = URLEncodedUtils.format(pairs, cs).getBytes(cs);
			return HttpUtil.send(HttpUtil.open(url, getSocketFactory()), AppConfig.sessionCookieName,
					"application/x-www-form-urlencoded; charset=" + cs.name(), body,
					AppConfig.readTimeoutMs, cs);
		} catch (IOException e) {
			// The error comes back as null here, while the upload methods throw IOException
			// instead.
			Log.e(TAG, url + ": " + e);
			return null;
		}
	}

	/**
	 * multipart/form-data: the text fields of params, then one part per stream, named by its key,
	 * with the file name that fileNames holds for that key.
	 */
	public static String uploadStreams(String url, Map<String, String> params,
			Map<String, InputStream> streams, Map<String, String> fileNames, String key,
			String tag, SystemApplication app, Context context) throws IOException {
		return multipart(url, params, streams, fileNames);
	}

	/** multipart/form-data: the text fields of params, then one part per file, named by its key. */
	public static String uploadPlain(String url, Map<String, String> params,
			Map<String, File> files, String encoding, SystemApplication app, Context context)
			throws IOException {
		// LinkedHashMap keeps the iteration order of files, so the parts are written in that
		// order.
		Map<String, InputStream> streams = new LinkedHashMap<String, InputStream>();
		Map<String, String> fileNames = new LinkedHashMap<String, String>();
		try {
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					fileNames.put(entry.getKey(), entry.getValue().getName());
					// If opening a later file throws, the finally block still closes the streams
					// already opened.
					streams.put(entry.getKey(), new FileInputStream(entry.getValue()));
				}
			}
			// multipart reads every stream to its end before sending, so the streams can be closed
			// as soon as it returns.
			return multipart(url, params, streams, fileNames);
		} finally {
			for (InputStream in : streams.values()) {
				in.close();
			}
		}
	}

	public static String upload(String url, Map<String, String> params, Map<String, File> files,
			String encoding, SystemApplication app, Context context) throws IOException {
		return uploadPlain(url, params, files, encoding, app, context);
	}

	public static String uploadWithKey(String url, Map<String, String> params,
			Map<String, File> files, String key, String encoding, SystemApplication app,
			Context context) throws IOException {
		return uploadPlain(url, params, files, encoding, app, context);
	}

	private static String multipart(String url, Map<String, String> params,
			Map<String, InputStream> streams, Map<String, String> fileNames) throws IOException {
		// The boundary changes with the nanosecond clock, e.g. "----1a2bcyrevia". The server
		// splits the body on it, so it must not appear inside any part.
		String boundary = "----" + Long.toHexString(System.nanoTime()) + "cyrevia";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
						+ (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
			}
		}
		if (streams != null) {
			for (Map.Entry<String, InputStream> entry : streams.entrySet()) {
				// When fileNames has no entry for a key, the key itself becomes the filename, and
				// it also drives the content type guess below.
				String fileName = fileNames == null ? null : fileNames.get(entry.getKey());
				if (fileName == null) {
					fileName = entry.getKey();
				}
				// The guess comes from the extension, e.g. "photo.jpg" gives image/jpeg. A name
				// with no known type falls back to application/octet-stream.
				String type = URLConnection.guessContentTypeFromName(fileName);
				write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"; filename=\"" + fileName + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
				byte[] buffer = new byte[4096];
				// Each stream is read to its end but not closed here; closing is up to the caller.
				for (int len; (len = entry.getValue().read(buffer)) != -1;) {
					body.write(buffer, 0, len);
				}
				// CRLF ends the part's data before the next boundary line.
				write(body, "\r\n");
			}
		}
		// The trailing "--" on the boundary marks the end of the whole body.
		write(body, "--" + boundary + "--\r\n");
		// Uses the upload timeout rather than the read timeout, and decodes the reply as UTF-8.
		return HttpUtil.send(HttpUtil.open(url, getSocketFactory()), AppConfig.sessionCookieName,
				"multipart/form-data; boundary=" + boundary, body.toByteArray(),
				AppConfig.uploadTimeoutMs, StandardCharsets.UTF_8);
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * synchronized, so concurrent first calls create only one factory.
	 */
	private static synchronized SSLSocketFactory getSocketFactory() throws IOException {
		if (socketFactory == null) {
			try {
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, new TrustManager[] { new SystemTrustManager() }, null);
				socketFactory = ctx.getSocketFactory();
			} catch (Exception e) {
				// Setup failures are wrapped as IOException, so callers treat them like network
				// errors. socketFactory stays null, so the next call tries again.
				throw new IOException(e);
			}
		}
		return socketFactory;
	}
}
