/*
 * Stand-in for the map SDK's BusRouteOverlay (2014 API): shows a bus path on an AMap stand-in
 * (see RouteOverlay).
 */
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

public class BusRouteOverlay extends RouteOverlay {

	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint target) {
		super(context, map, path, start, target);
	}
}
