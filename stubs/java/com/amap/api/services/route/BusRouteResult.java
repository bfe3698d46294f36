/*
 * Stand-in for the map SDK's BusRouteResult (2014 search API): the answer of a bus route
 * search: its start and target and one straight-line path, none within walking distance (1 km).
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class BusRouteResult {

	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<BusPath> paths = new ArrayList<BusPath>();

	BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
		this.startPos = startPos;
		this.targetPos = targetPos;
		BusPath path = new BusPath(startPos, targetPos);
		if (path.getDistance() >= 1000) {
			paths.add(path);
		}
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}

	public List<BusPath> getPaths() {
		return paths;
	}
}
