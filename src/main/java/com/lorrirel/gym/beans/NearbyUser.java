/*
 * Describes one nearby person as strings: an id, a position, a name, an operation time and a small
 * image, with plain getters and setters.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 附近的人
 */
public class NearbyUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	/**
	 * Coordinates stay as text, so distance or map math must parse them first; for example
	 * Double.parseDouble("39.9") gives 39.9, while a null or non-numeric value throws there.
	 */
	private String latitude;
	private String longitude;
	private String name;
	private String operationTime;
	private String smallImage;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperationTime() {
		return operationTime;
	}

	public void setOperationTime(String operationTime) {
		this.operationTime = operationTime;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}
}
