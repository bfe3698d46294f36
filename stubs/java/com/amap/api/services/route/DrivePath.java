/*
 * Stand-in for the map SDK's DrivePath (2014 search API): a driving route, the straight line from
 * start to target (see Path).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DrivePath extends Path {

	DrivePath(LatLonPoint start, LatLonPoint target) {
		super(start, target);
	}
}
