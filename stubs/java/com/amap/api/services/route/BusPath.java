/*
 * Stand-in for the map SDK's BusPath (2014 search API): a bus route, the straight line from
 * start to target (see Path).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class BusPath extends Path {

	BusPath(LatLonPoint start, LatLonPoint target) {
		super(start, target);
	}
}
