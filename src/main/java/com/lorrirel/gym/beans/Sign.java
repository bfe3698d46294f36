/*
 * Holds one sign-in entry as three strings (an id, a creation time and a gym name), with no
 * parsing or validation.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 签到记录
 */
public class Sign implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Kept as text; nothing here parses or orders it.
	 */
	private String createTime;
	private String gymName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getGymName() {
		return gymName;
	}

	public void setGymName(String gymName) {
		this.gymName = gymName;
	}
}
