/*
 * Holds the kind of active network and, for proxied mobile connections, the proxy host and port;
 * the is* checks compare type case-insensitively against the constants.
 */
package com.cyrevia.app.text;

public class ConnectionInfo {
	public static final String TYPE_WIFI = "WIFI";
	public static final String TYPE_CMWAP = "CMWAP";
	public static final String TYPE_CMNET = "CMNET";
	public String type = "";
	public String proxyHost = "";
	public String apn = "";
	public int proxyPort = 0;

	public boolean isWifi() {
		return TYPE_WIFI.equalsIgnoreCase(type);
	}

	public boolean isCmwap() {
		return TYPE_CMWAP.equalsIgnoreCase(type);
	}

	public boolean isCmnet() {
		return TYPE_CMNET.equalsIgnoreCase(type);
	}
}
