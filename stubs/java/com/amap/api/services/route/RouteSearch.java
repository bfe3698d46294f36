/*
 * Stand-in for the map SDK's RouteSearch (2014 search API). No route service is asked: each
 * search answers, on the main looper with code 0, one straight-line path between the two points
 * of its FromAndTo (length by haversine); a bus search answers no path for points within walking
 * distance (under 1 km). Without a network the answer is code 27 (the SDK's network error).
 * Modes, city, night buses, waypoints and avoided areas do not change a straight line and are
 * not kept.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Context context;
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
		this.context = context;
	}

	private int code() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() ? 0 : 27;
	}

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int rCode);

		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query) {
		final OnRouteSearchListener l = listener;
		final FromAndTo f = query.fromAndTo;
		final int code = code();
		handler.post(() -> l.onBusRouteSearched(code == 0 ? new BusRouteResult(f.getFrom(), f.getTo()) : null, code));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		final OnRouteSearchListener l = listener;
		final FromAndTo f = query.fromAndTo;
		final int code = code();
		handler.post(() -> l.onDriveRouteSearched(code == 0 ? new DriveRouteResult(f.getFrom(), f.getTo()) : null, code));
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		final OnRouteSearchListener l = listener;
		final FromAndTo f = query.fromAndTo;
		final int code = code();
		handler.post(() -> l.onWalkRouteSearched(code == 0 ? new WalkRouteResult(f.getFrom(), f.getTo()) : null, code));
	}

	public static class FromAndTo {

		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() {
			return from;
		}

		public LatLonPoint getTo() {
			return to;
		}
	}

	public static class BusRouteQuery {

		private final FromAndTo fromAndTo;

		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class DriveRouteQuery {

		private final FromAndTo fromAndTo;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class WalkRouteQuery {

		private final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}
}
