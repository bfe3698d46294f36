/*
 * Stand-in for the map SDK's Polyline (2014 API): a line kept in the map's memory; remove()
 * takes it off the map.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

	private final PolylineOptions options;
	private final List<Polyline> polylines;

	public Polyline(PolylineOptions options, List<Polyline> polylines) {
		this.options = options;
		this.polylines = polylines;
	}

	public List<LatLng> getPoints() {
		return options.getPoints();
	}

	public PolylineOptions getOptions() {
		return options;
	}

	public void remove() {
		polylines.remove(this);
	}
}
