/*
 * Stand-in for the map SDK's route overlays (2014 API): puts a route on an AMap stand-in as a
 * start marker, a target marker and one line through the path's points, takes them off again,
 * and fits the camera to them.
 */
package com.amap.api.maps.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The context argument is ignored, and both markers keep the default icon because none is set;
 * zoomToSpan fits start, target and every path point with a fixed 50-pixel padding.
 */
public class RouteOverlay {

	private static final int PADDING = 50;

	private final AMap map;
	private final List<LatLng> points = new ArrayList<LatLng>();
	private final LatLng start;
	private final LatLng target;
	private final List<Marker> markers = new ArrayList<Marker>();
	private Polyline polyline;

	RouteOverlay(Context context, AMap map, Path path, LatLonPoint start, LatLonPoint target) {
		this.map = map;
		this.start = toLatLng(start);
		this.target = toLatLng(target);
		for (LatLonPoint point : path.getPolyline()) {
			points.add(toLatLng(point));
		}
	}

	public void addToMap() {
		markers.add(map.addMarker(new MarkerOptions().position(start).title("起点")));
		markers.add(map.addMarker(new MarkerOptions().position(target).title("终点")));
		polyline = map.addPolyline(new PolylineOptions().addAll(points).color(Color.BLUE).width(8f));
	}

	public void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
		if (polyline != null) {
			polyline.remove();
			polyline = null;
		}
	}

	public void zoomToSpan() {
		LatLngBounds.Builder builder = LatLngBounds.builder().include(start).include(target);
		for (LatLng point : points) {
			builder.include(point);
		}
		map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), PADDING));
	}

	private static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
