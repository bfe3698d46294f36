/*
 * Stand-in for the map SDK's AMapLocationListener (2014 API): a LocationListener that receives
 * AMapLocation fixes from the LocationManagerProxy stand-in.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
