/*
 * Static helpers that query Android system services and java.net for connectivity and device
 * details. They report whether any network is connected, whether a URL can be reached, the Wi-Fi
 * MAC, the first non-loopback IP, the device id, and a ConnectionInfo describing the active
 * network. The methods share no state and may be called in any order, each needing a Context only
 * where it asks a system service.
 */
package com.cyrevia.app.text;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

public class NetworkUtils {

	private static final String TAG = "网络处理类NetworkUtils";

	/**
	 * Only the connect step has the 10-second timeout. Any exception, including a malformed
	 * address, is logged and returns false, while a completed connect returns true without reading
	 * a response.
	 */
	public static boolean ping(String addr) {
		boolean reachAble = true;
		URL url;

		try {
			url = new URL(addr);
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout(10000);
			conn.connect();
		} catch (Exception e) {
			reachAble = false;
			
			Log.e(TAG, "ping失败:" + e.getLocalizedMessage());
		}
		return reachAble;
	}

	/**
	 * Scans every network the manager reports and returns true as soon as one is CONNECTED; a
	 * missing manager or a null list yields false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		
		boolean bret = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netinfos = cm.getAllNetworkInfo();

			if (netinfos != null)
				for (int i = 0; i < netinfos.length; i++) {
					if (netinfos[i].getState() == NetworkInfo.State.CONNECTED) {
						bret = true;
						
						break;
					}
				}

		}
		
		return bret;
	}

	public static String getWifiMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String str = info.getMacAddress();

		return str;
	}
    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6; returns null when there is none or the enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {

            Log.e(TAG, e.toString());
        }
        return null;
    }
    
    public static String getDeviceId(Context context) {
		String str = "";
		TelephonyManager tm;
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		str = tm.getDeviceId();
		return str;
	}
	
	/**
	 * Returns null when there is no connectivity service or no active network. WIFI maps to
	 * TYPE_WIFI, and MOBILE maps to TYPE_CMWAP or TYPE_CMNET depending on the proxy. Any other
	 * type name gives an object whose type stays empty.
	 */
	public static ConnectionInfo getConnectionInfo(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			return null;
		} else {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info == null) {
				return null;
			} else {
				String type = info.getTypeName();

				ConnectionInfo ret = null;
				ret = new ConnectionInfo();

				if (type.equalsIgnoreCase("WIFI")) {
					ret.type = ConnectionInfo.TYPE_WIFI;
				} else if (type.equalsIgnoreCase("MOBILE")) {

					// a default proxy on a mobile network means a WAP connection
					String proxy = Proxy.getDefaultHost();
					// An empty host string counts as no proxy, so the port is read only when a
					// host is present.
					if (proxy != null && !proxy.equals("")) {
						ret.proxyHost = proxy;
						ret.proxyPort = Proxy.getDefaultPort();
						ret.type = ConnectionInfo.TYPE_CMWAP;
					} else {
						ret.type = ConnectionInfo.TYPE_CMNET;
					}
				}

				return ret;
			}
		}
	}
}
