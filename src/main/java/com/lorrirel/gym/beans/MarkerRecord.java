/*
 * A latitude/longitude point with an optional altitude, plus two static helpers that scan a list
 * of points. minmax returns the bounds of one axis packed into a point, and averageNumber returns
 * the centre of the list's bounding box.
 */
package com.lorrirel.gym.beans;

import java.util.List;

/**
 * 画线的几何类
 * 
 */
public class MarkerRecord {
	private double lat;
	private double lng;
	// 海拔
	private double alt;

	public MarkerRecord(double lat, double lng, double alt) {
		this.lat = lat;
		this.lng = lng;
		this.alt = alt;
	}

	/**
	 * Only the exact, case-sensitive string "lat" selects latitude; any other axis value scans
	 * longitude. The result is not a location: min goes into lat, max into lng, and alt is 0. For
	 * lats 30.1, 30.5 and 29.9 with "lat", it returns (29.9, 30.5). An empty list leaves
	 * (Double.MAX_VALUE, -Double.MAX_VALUE).
	 */
	public static MarkerRecord minmax(List<MarkerRecord> markers, String axis) {
		double min, max;
		if (axis.equals("lat")) {
			min = Double.MAX_VALUE;
			max = -Double.MAX_VALUE;
			for (int i = 0; i < markers.size(); i++) {
				if (min > markers.get(i).getLat()) {
					min = markers.get(i).getLat();
				}
				if (max < markers.get(i).getLat()) {
					max = markers.get(i).getLat();
				}
			}
		} else {
			min = Double.MAX_VALUE;
			max = -Double.MAX_VALUE;
			for (int i = 0; i < markers.size(); i++) {
				if (min > markers.get(i).getLng()) {
					min = markers.get(i).getLng();
				}
				if (max < markers.get(i).getLng()) {
					max = markers.get(i).getLng();
				}
			}
		}

		return new MarkerRecord(min, max);
	}

	/**
	 * Midpoint of the bounding box, not a mean. For lats 30 and 31 and lngs 120 and 122, it
	 * returns (30.5, 121.0). On an empty list, each sum is MAX_VALUE plus -MAX_VALUE, so the
	 * result is (0, 0).
	 */
	public static MarkerRecord averageNumber(List<MarkerRecord> markers) {
		double minA, maxA, minB, maxB;
		minA = Double.MAX_VALUE;
		maxA = -Double.MAX_VALUE;
		minB = Double.MAX_VALUE;
		maxB = -Double.MAX_VALUE;
		for (int i = 0; i < markers.size(); i++) {
			if (minA > markers.get(i).getLat()) {
				minA = markers.get(i).getLat();
			}
			if (maxA < markers.get(i).getLat()) {
				maxA = markers.get(i).getLat();
			}
		}
		for (int i = 0; i < markers.size(); i++) {
			if (minB > markers.get(i).getLng()) {
				minB = markers.get(i).getLng();
			}
			if (maxB < markers.get(i).getLng()) {
				maxB = markers.get(i).getLng();
			}
		}
		return new MarkerRecord((maxA + minA) * 0.5, (maxB + minB) * 0.5);
	}

	/**
	 * Leaves alt at its default of 0.0.
	 */
	public MarkerRecord(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getAlt() {
		return alt;
	}

	public void setAlt(double alt) {
		this.alt = alt;
	}
}
