/*
 * Holds one body measurement entry as strings: an id, bust, hip, waist, height, weight, a date and
 * a creation time, with a getter and setter for each.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 身体信息
 */
public class BodyInfo implements Serializable {

	/**
	 * Fixing the version number keeps serialized instances readable after compatible edits of the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Every measure is kept as text, so no unit or numeric range is checked here, and callers
	 * parse before doing arithmetic.
	 */
	private String bust;
	private String createTime;
	private String date;
	private String height;
	private String hip;
	private String waist;
	private String weight;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBust() {
		return bust;
	}

	public void setBust(String bust) {
		this.bust = bust;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHip() {
		return hip;
	}

	public void setHip(String hip) {
		this.hip = hip;
	}

	public String getWaist() {
		return waist;
	}

	public void setWaist(String waist) {
		this.waist = waist;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
