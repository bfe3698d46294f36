/*
 * Downloads a URL's body into a byte array with DefaultHttpClient and lets another thread stop the
 * transfer through cancel. Each download builds a new client and publishes it and the response
 * stream in volatile fields, which cancel shuts down and closes. The finally block calls cancel
 * too, so the client is shut down however the download ends. A status other than 200 returns null.
 */
package com.lorrirel.gym.utils.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.ByteArrayBuffer;

public class HttpDownloader {
	private volatile DefaultHttpClient httpClient;
    private volatile InputStream inputStream;
    private volatile boolean cancelled = false;
    
	public byte[] download(Context context, String url) throws ClientProtocolException, IOException {
		// Reset on every call, so a flag left by an earlier download does not cut this one short.
		cancelled = false;
		HttpGet httpGet = new HttpGet(url);
    	DefaultHttpClient client = new DefaultHttpClient();
    	httpClient = client;
    	String netType = getNetworkType(context);
    	// When the network's extra info reads "cmwap", requests go through a fixed proxy host on
    	// port 80.
    	if (netType != null && netType.equals("cmwap")) {
    		HttpHost proxy = new HttpHost("10.0.0.172", 80);
    		client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
    	}
    	// Connecting gives up after 5 seconds, and each socket read after 60.
    	HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 60000);
		ByteArrayBuffer  bab = null;
		try {
		HttpResponse response = client.execute(httpGet);
		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			inputStream = response.getEntity().getContent();
			if(inputStream != null) {
				int len = (int)response.getEntity().getContentLength();
				bab = new ByteArrayBuffer(1024);
				byte[] cache = new byte[1024];
				int readLen = 0;
				// The flag is checked after each read, so a cancel that lets read return ends the
				// loop and the bytes gathered so far are returned.
				while((readLen = inputStream.read(cache)) != -1 && !cancelled) {
					bab.append(cache, 0, readLen);
				}
				cache = null;
			}
		}
		} finally {
			cancel();
		}
		httpGet = null;
		return bab == null ? null : bab.toByteArray();
	}
	
	public synchronized void cancel() throws IOException {
		if(httpClient != null) {
			cancelled = true;
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
		}
		
		if(inputStream != null) {
			inputStream.close();
		}
	}
	
    public static String getNetworkType(Context context) {
    	String netType = null;
    	if (context != null) {
    		ConnectivityManager connMger = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo info = connMger.getActiveNetworkInfo();
    		if (info != null) {
    			// Wi-Fi reports its type name; other networks report their extra info, which is
    			// what the cmwap check compares.
    			netType = info.getType() == ConnectivityManager.TYPE_WIFI ? info.getTypeName() : info.getExtraInfo();
    		}
    	}
    	return netType;
    }
}
