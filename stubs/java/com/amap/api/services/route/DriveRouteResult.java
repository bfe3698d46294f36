/*
 * Stand-in for the map SDK's DriveRouteResult (2014 search API): the answer of a driving route
 * search: its start and target and one straight-line path.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {

	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;
	private final List<DrivePath> paths = new ArrayList<DrivePath>();

	DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos) {
		this.startPos = startPos;
		this.targetPos = targetPos;
		paths.add(new DrivePath(startPos, targetPos));
	}

	public LatLonPoint getStartPos() {
		return startPos;
	}

	public LatLonPoint getTargetPos() {
		return targetPos;
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}
