/*
 * Stand-in for the map SDK's LocationManagerProxy (2014 API), the location device. It reports,
 * on the main looper, the position given by these system properties:
 *   amap.latitude, amap.longitude   position in degrees; without both the device has no fix
 *                                   and reports nothing
 *   amap.province, amap.city, amap.district   the place names of the fix (default "")
 *   amap.step                       metres (default 0). When above 0 the device moves: each
 *                                   successive fix is that many metres further north, and a fix
 *                                   is reported every minTime ms while a listener is registered.
 *                                   At 0 each requestLocationUpdates call brings one fix.
 * Each instance is a device of its own: its fixes count from the start position.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

	private static final double EARTH_RADIUS = 6371000.0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
	private final Runnable tick = new Runnable() {
		public void run() {
			report();
		}
	};
	private String provider = "lbs";
	private long minTime;
	private boolean gpsEnable;
	private int fixCount;
	private volatile AMapLocation lastLocation;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
	}

	public synchronized void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		this.provider = provider;
		this.minTime = minTime;
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	public synchronized void removeUpdates(AMapLocationListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			handler.removeCallbacks(tick);
		}
	}

	public synchronized void destory() {
		listeners.clear();
		handler.removeCallbacks(tick);
	}

	/** The last fix reported, else the position the device starts at; null without a fix. */
	public AMapLocation getLastKnownLocation(String provider) {
		AMapLocation location = lastLocation;
		return location != null ? location : fix(provider, 0);
	}

	private void report() {
		List<AMapLocationListener> targets;
		AMapLocation location;
		synchronized (this) {
			location = fix(provider, fixCount);
			if (location == null) {
				return;
			}
			fixCount++;
			lastLocation = location;
			targets = new ArrayList<AMapLocationListener>(listeners);
			if (step() > 0 && !listeners.isEmpty()) {
				handler.postDelayed(tick, minTime);
			}
		}
		for (AMapLocationListener listener : targets) {
			listener.onLocationChanged(location);
		}
	}

	/** Fix number n: the start position moved n steps north; null when no position is set. */
	private static AMapLocation fix(String provider, int n) {
		String latitude = System.getProperty("amap.latitude");
		String longitude = System.getProperty("amap.longitude");
		if (latitude == null || longitude == null) {
			return null;
		}
		AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(latitude) + Math.toDegrees(n * step() / EARTH_RADIUS));
		location.setLongitude(Double.parseDouble(longitude));
		location.setTime(System.currentTimeMillis());
		location.setProvince(System.getProperty("amap.province", ""));
		location.setCity(System.getProperty("amap.city", ""));
		location.setDistrict(System.getProperty("amap.district", ""));
		return location;
	}

	private static double step() {
		return Double.parseDouble(System.getProperty("amap.step", "0"));
	}
}
