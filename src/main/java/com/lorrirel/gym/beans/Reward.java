/*
 * Holds one reward entry as strings: an id, a creation time, a month, a year, an amount and a gym
 * name, each set and read with no checks.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 奖励
 */
public class Reward implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String creatTime;
	/**
	 * Month and year are separate text fields, so ordering by period needs both parsed; as text,
	 * month "10" sorts before "9".
	 */
	private String month;
	private String reward;
	private String year;
	private String gymName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getGymName() {
		return gymName;
	}

	public void setGymName(String gymName) {
		this.gymName = gymName;
	}
}
