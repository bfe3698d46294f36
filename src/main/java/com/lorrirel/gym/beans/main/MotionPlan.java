/*
 * Holds one plan summary as strings: an id, a target distance, a finished distance, a type name,
 * start and end times and an initiator, with no checks between them.
 */
package com.lorrirel.gym.beans.main;

import java.io.Serializable;

/**
 * 首页的运动计划
 */
public class MotionPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String distance;
	private String endTime;
	/**
	 * Progress needs both distances parsed: finishedDist "3" over distance "5" gives 0.6. A zero
	 * or null distance must be handled by the caller, and nothing here keeps finishedDist at or
	 * below distance.
	 */
	private String finishedDist;
	private String typeName;
	private String startTime;
	private String initiator;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFinishedDist() {
		return finishedDist;
	}

	public void setFinishedDist(String finishedDist) {
		this.finishedDist = finishedDist;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}
}
