/*
 * Stand-in for the map SDK's Projection (2014 API): converts between positions and screen pixels
 * of the map view for the current camera (Web Mercator, 256-pixel tiles, camera centre at the
 * view's centre).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

	static final double TILE = 256;
	private static final double EARTH_RADIUS = 6378137.0;

	private final CameraPosition camera;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.camera = camera;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng latLng) {
		double scale = TILE * Math.pow(2, camera.zoom);
		double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + width / 2.0;
		double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + height / 2.0;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		double scale = TILE * Math.pow(2, camera.zoom);
		double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / scale;
		double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / scale;
		return new LatLng(latitudeOf(y), longitudeOf(x));
	}

	/** Longitude as a fraction of the world's width (0 at 180W, 1 at 180E). */
	static double worldX(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Latitude as a fraction of the Mercator world's height (0 at the top). */
	static double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double longitudeOf(double worldX) {
		return worldX * 360 - 180;
	}

	static double latitudeOf(double worldY) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
	}

	static double metresPerPixel(double latitude, float zoom) {
		return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * EARTH_RADIUS / (TILE * Math.pow(2, zoom));
	}
}
