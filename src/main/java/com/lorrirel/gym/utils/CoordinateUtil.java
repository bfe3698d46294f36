/*
 * Converts a longitude/latitude pair into the map search API's point type.
 */
package com.lorrirel.gym.utils;

import com.amap.api.services.core.LatLonPoint;

public class CoordinateUtil {

	// 参数顺序为经度、纬度；LatLonPoint 的构造顺序为纬度、经度
	public static LatLonPoint toLatLonPoint(double longitude, double latitude) {
		return new LatLonPoint(latitude, longitude);
	}
}
