/*
 * Stand-in for the map SDK's WalkRouteResult (2014 search API): the answer of a walking route
 * search: its start and target and one straight-line path.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult {

	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<WalkPath> paths = new ArrayList<WalkPath>();

	WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
		this.startPos = startPos;
		this.targetPos = targetPos;
		paths.add(new WalkPath(startPos, targetPos));
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}
}
