/*
 * Draws a recorded track on the map and fits the camera to it.
 */
package com.lorrirel.gym.utils.map;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapUtil {

	// 轨迹线，与记录详情的轨迹同色同宽
	public static void drawRoute(AMap aMap, List<LatLng> points) {
		// A line needs at least two points, but a single point still moves the camera.
		if (points.size() > 1) {
			aMap.addPolyline(new PolylineOptions().addAll(points).color(Color.rgb(0x09, 0x81, 0xf0)).width(6f));
		}
		zoomToSpan(aMap, points);
	}

	// 移动视角，使所有轨迹点都在可视区域内
	public static void zoomToSpan(AMap aMap, List<LatLng> points) {
		// With no points there is nothing to fit, so the camera stays where it is.
		if (points.size() == 0) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng point : points) {
			builder.include(point);
		}
		// 200 is the padding around the bounds, which keeps the end points off the screen edges.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
	}
}
