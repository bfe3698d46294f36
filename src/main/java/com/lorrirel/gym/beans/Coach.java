/*
 * Extends User with a coach id, a name, an info text and a list of MapImage show images. A Coach
 * can stand wherever a User is expected, as the coach list relies on.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 教练: a gym user with a coach id, a name, an introduction and show images.
 */
public class Coach extends User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String coachId;
	private String name;
	private String info;
	private List<MapImage> showImages;

	public String getCoachId() {
		return coachId;
	}

	public void setCoachId(String coachId) {
		this.coachId = coachId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns the held list itself, not a copy, so changes a caller makes show in this coach.
	 */
	public List<MapImage> getShowImages() {
		return showImages;
	}

	public void setShowImages(List<MapImage> showImages) {
		this.showImages = showImages;
	}
}
