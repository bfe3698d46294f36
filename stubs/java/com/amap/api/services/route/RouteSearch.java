/*
 * Stand-in for the map SDK's RouteSearch (2014 search API). No route service is asked: each
 * search answers, on the main looper with code 0, one straight-line path between the two points
 * of its FromAndTo (length by haversine). Modes, city, night buses, waypoints and avoided areas
 * do not change a straight line and are not kept.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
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
		handler.post(() -> l.onBusRouteSearched(new BusRouteResult(f.getFrom(), f.getTo()), 0));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		final OnRouteSearchListener l = listener;
		final FromAndTo f = query.fromAndTo;
		handler.post(() -> l.onDriveRouteSearched(new DriveRouteResult(f.getFrom(), f.getTo()), 0));
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		final OnRouteSearchListener l = listener;
		final FromAndTo f = query.fromAndTo;
		handler.post(() -> l.onWalkRouteSearched(new WalkRouteResult(f.getFrom(), f.getTo()), 0));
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
