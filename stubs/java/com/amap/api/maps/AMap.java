/*
 * Stand-in for the map SDK's AMap (2014 API), the map controller of a MapView stand-in. Nothing
 * is drawn: markers, lines and the camera are kept in memory and can be read back (getMarkers,
 * getPolylines, getCameraPosition). Callbacks come on the main looper.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mapView;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);
	private int mapType = MAP_TYPE_NORMAL;
	private OnMapLoadedListener onMapLoadedListener;

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnMapScreenShotListener {
		void onMapScreenShot(Bitmap bitmap);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public int getMapType() {
		return mapType;
	}

	/** The listener hears once the view is laid out; at once (posted) if it already is. */
	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		onMapLoadedListener = listener;
		if (mapView.isLoaded()) {
			notifyLoaded();
		}
	}

	void notifyLoaded() {
		final OnMapLoadedListener listener = onMapLoadedListener;
		if (listener != null) {
			handler.post(() -> listener.onMapLoaded());
		}
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, markers);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines);
		polylines.add(polyline);
		return polyline;
	}

	/** Removes every marker and line. */
	public void clear() {
		markers.clear();
		polylines.clear();
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	public void moveCamera(CameraUpdate update) {
		cameraPosition = update.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
	}

	/** Moves at once: there is no animation. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	/** Metres per screen pixel at the camera's centre. */
	public float getScalePerPixel() {
		return (float) Projection.metresPerPixel(cameraPosition.target.latitude, cameraPosition.zoom);
	}

	public Projection getProjection() {
		return new Projection(cameraPosition, mapView.getWidth(), mapView.getHeight());
	}

	/** Hands the placeholder picture to the listener. */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		final Bitmap bitmap = mapView.placeholderBitmap();
		handler.post(() -> listener.onMapScreenShot(bitmap));
	}
}
