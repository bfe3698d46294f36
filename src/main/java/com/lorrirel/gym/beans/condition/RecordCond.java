/*
 * Filter criteria for sport records: a sport type and a time state, each meant to hold one of the
 * constants below. The two SPORT_RECORD_* strings name two record sources.
 */
package com.lorrirel.gym.beans.condition;

public class RecordCond {
	public static final String SPORT_ALL = "";
	public static final String SPORT_WALK = "0";
	public static final String SPORT_RUN = "1";
	public static final String SPORT_BIKE = "2";
	/**
	 * These time-state codes reuse the digits of the sport codes ("1" is both SPORT_TIME_ALL and
	 * SPORT_RUN), so compare each value only against the field it belongs to.
	 */
	public static final String SPORT_TIME_ALL = "1";
	public static final String SPORT_TIME_VALID = "2";
	public static final String SPORT_TIME_OVERDUE = "3";
	public static final String SPORT_RECORD_MYSELF = "sport_record_myself";
	public static final String SPORT_RECORD_RECEIVED = "sport_record_received";

	private String sportType;

	private String timeOut;

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}
}
