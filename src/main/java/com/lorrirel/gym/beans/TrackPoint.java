/*
 * Captures one sampled location fix whose values are fixed at construction. Only the constructor
 * assigns the fields and only getters are exposed, so a point cannot be altered after it is built.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 轨迹点 (table gym_trackpoint)
 */
public class TrackPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private long time;
	private double longitude;
	private double latitude;
	private double altitude;
	private float accuracy;
	private float speed;
	private float bearing;
	private String provider;
	private double distance;
	/**
	 * Plain int status; its meaning is set by callers, not by this class.
	 */
	private int pointStatus;

	/**
	 * Longitude comes before latitude, and accuracy, speed and bearing are three adjacent floats,
	 * so swapped arguments compile silently; new TrackPoint(id, t, 116.3, 39.9, ...) stores 116.3
	 * as longitude.
	 */
	public TrackPoint(String id, long time, double longitude, double latitude, double altitude, float accuracy,
			float speed, float bearing, String provider, double distance, int pointStatus) {
		this.id = id;
		this.time = time;
		this.longitude = longitude;
		this.latitude = latitude;
		this.altitude = altitude;
		this.accuracy = accuracy;
		this.speed = speed;
		this.bearing = bearing;
		this.provider = provider;
		this.distance = distance;
		this.pointStatus = pointStatus;
	}

	public String getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public float getSpeed() {
		return speed;
	}

	public float getBearing() {
		return bearing;
	}

	public String getProvider() {
		return provider;
	}

	public double getDistance() {
		return distance;
	}

	public int getPointStatus() {
		return pointStatus;
	}
}
