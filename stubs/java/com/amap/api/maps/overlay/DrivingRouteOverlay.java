/*
 * Stand-in for the map SDK's DrivingRouteOverlay (2014 API): shows a driving path on an AMap stand-in
 * (see RouteOverlay).
 */
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay extends RouteOverlay {

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target) {
		super(context, map, path, start, target);
	}
}
