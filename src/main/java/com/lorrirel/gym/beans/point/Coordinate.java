package com.lorrirel.gym.beans.point;

import java.io.Serializable;

/**
 * 轨迹坐标: one [longitude, latitude, altitude] triplet of a record's track.
 * Stored with ObjectOutputStream in classtable3 (MovePointDao).
 */
public class Coordinate implements Serializable {

	private static final long serialVersionUID = 1L;

	private double longitude;
	private double latitude;
	private double altitude;

	public Coordinate(Double longitude, Double latitude, Double altitude) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
