/*
 * Stand-in for the map SDK's route Path (2014 search API): one route, here the straight line from
 * start to target, with its length in metres (haversine).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class Path {

	private static final double EARTH_RADIUS = 6371000.0;

	private final List<LatLonPoint> polyline;
	private final float distance;

	Path(LatLonPoint start, LatLonPoint target) {
		polyline = Arrays.asList(start, target);
		distance = (float) haversine(start, target);
	}

	/** The points of the route, start to target. */
	public List<LatLonPoint> getPolyline() {
		return polyline;
	}

	/** Length in metres. */
	public float getDistance() {
		return distance;
	}

	private static double haversine(LatLonPoint a, LatLonPoint b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
