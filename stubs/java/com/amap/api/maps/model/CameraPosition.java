/*
 * Stand-in for the map SDK's CameraPosition (2014 API): where the map's camera looks (centre and
 * zoom level).
 */
package com.amap.api.maps.model;

public class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
