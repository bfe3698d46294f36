/*
 * Holds an alert setting as four strings: a start, an end and two status values, each with a plain
 * getter and setter.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 提醒设置
 */
public class AlertNotice implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String start;
	private String end;
	private String noStatus;
	private String noticeStatus;

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getNoStatus() {
		return noStatus;
	}

	public void setNoStatus(String noStatus) {
		this.noStatus = noStatus;
	}

	public String getNoticeStatus() {
		return noticeStatus;
	}

	public void setNoticeStatus(String noticeStatus) {
		this.noticeStatus = noticeStatus;
	}
}
