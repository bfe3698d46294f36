/*
 * Stand-in for the map SDK's LatLonPoint (2014 search API): a latitude/longitude pair in degrees.
 */
package com.amap.api.services.core;

public class LatLonPoint {

	private double latitude;
	private double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
