/*
 * Keeps the app's current position: on first use it starts the map SDK's location updates
 * (LocationManagerProxy, mixed positioning with GPS, every 1000 ms / 1 m, as MainActivity does)
 * and stores each fix. One helper per application. Before the first fix arrives the getters give
 * the device's last known position; null when there is none.
 */
package com.lorrirel.gym.utils.location;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

public class LocationHelper implements AMapLocationListener
{
	private static LocationHelper instance;

	private final Context appContext;
	private final LocationManagerProxy locationManager;
	private volatile AMapLocation location;

	private LocationHelper(Context appContext) {
		this.appContext = appContext;
		locationManager = LocationManagerProxy.getInstance(appContext);
		locationManager.setGpsEnable(true);
		locationManager.requestLocationUpdates("lbs", 1000, 1, this);
	}

	public static synchronized LocationHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new LocationHelper(appContext);
		}
		return instance;
	}

	/** The latest fix. */
	public AMapLocation getLocation() {
		AMapLocation loc = location;
		if (loc == null) {
			loc = locationManager.getLastKnownLocation("lbs");
		}
		return loc;
	}

	public AMapLocation getAMapLocation() {
		return getLocation();
	}

	public AMapLocation getLastLocation() {
		return getLocation();
	}

	public Location getCurrentLocation() {
		return getLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			location = aMapLocation;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
