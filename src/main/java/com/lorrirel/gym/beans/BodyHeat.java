/*
 * Carries one heat entry as three strings, an id, a date and a heat value, which callers parse
 * themselves.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 热量
 */
public class BodyHeat implements Serializable {

	/**
	 * Fixed so Java serialization accepts instances across compatible class edits.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String date;
	private String heat;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}
}
