/*
 * Stand-in for the map SDK's Marker (2014 API): a marker kept in the map's memory; remove()
 * takes it off the map.
 */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

	private final MarkerOptions options;
	private final List<Marker> markers;

	public Marker(MarkerOptions options, List<Marker> markers) {
		this.options = options;
		this.markers = markers;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public void remove() {
		markers.remove(this);
	}
}
