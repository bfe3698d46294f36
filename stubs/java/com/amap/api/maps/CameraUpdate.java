/*
 * Stand-in for the map SDK's CameraUpdate (2014 API): a camera move, either to a centre and zoom
 * or to fit a box into the view less a padding (Web Mercator, 256-pixel tiles, zoom 3 to 20).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

	private static final float MIN_ZOOM = 3f;
	private static final float MAX_ZOOM = 20f;

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	CameraPosition apply(CameraPosition current, int width, int height) {
		if (bounds == null) {
			return new CameraPosition(target, clamp(zoom));
		}
		double west = Projection.worldX(bounds.southwest.longitude);
		double east = Projection.worldX(bounds.northeast.longitude);
		double north = Projection.worldY(bounds.northeast.latitude);
		double south = Projection.worldY(bounds.southwest.latitude);
		LatLng centre = new LatLng(Projection.latitudeOf((north + south) / 2), Projection.longitudeOf((west + east) / 2));
		if (width <= 0 || height <= 0) {
			// not laid out yet: only the centre is known
			return new CameraPosition(centre, current.zoom);
		}
		double fitX = Math.max(width - 2 * padding, 1) / ((east - west) * Projection.TILE);
		double fitY = Math.max(height - 2 * padding, 1) / ((south - north) * Projection.TILE);
		float fitZoom = (float) (Math.log(Math.min(fitX, fitY)) / Math.log(2));
		return new CameraPosition(centre, clamp(fitZoom));
	}

	private static float clamp(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}
}
