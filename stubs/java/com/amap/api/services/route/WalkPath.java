/*
 * Stand-in for the map SDK's WalkPath (2014 search API): a walking route, the straight line from
 * start to target (see Path).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkPath extends Path {

	WalkPath(LatLonPoint start, LatLonPoint target) {
		super(start, target);
	}
}
