/*
 * One tracked location sample plus the running figures for its activity: speed, bearing, accuracy,
 * distance, heat, pace, elevation and pause timing. recordId groups the points made in one
 * activity, and sendUId links them to the record returned after upload. The fields line up with
 * the classtable3 columns. The full constructor sets everything except _id, which only set_id
 * assigns.
 */
package com.lorrirel.gym.beans.point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 移动轨迹
 * 
 */
public class MovePoint implements Serializable {

	private static final long serialVersionUID = -6238097151242262075L;
	/**
	 * Row id; the full constructor does not take it, so it stays null until set_id is called.
	 */
	private Long _id;

	/**
	 * Begins as an empty list, but the full constructor and setCoordinates store whatever
	 * reference they get, including null.
	 */
	private List<Coordinate> coordinates = new ArrayList<Coordinate>();

	// 时间毫秒数
	private long time;

	/**
	 * 以米为单位，当前位置的误差范围半径
	 */
	private Float accuracy;

	/**
	 * 当前的速度
	 */
	private Double speed;

	/**
	 * 当前的方向
	 */
	private Float bearing;

	/**
	 * Name of the location source, stored as given.
	 */
	private String provider;

	/**
	 * 距离
	 */
	private Double distance;

	/**
	 * Plain int, so it defaults to 0 when the no-arg constructor is used.
	 */
	private int pointStatus;

	/**
	 * 热量
	 */
	private Double heat = 0.0;

	/**
	 * 跑步步行骑行类型
	 */
	private int moveType = 1;

	/**
	 * 配速（完成运动的总数时间除以运动的总距离）
	 */
	private String pace = "0d";

	/**
	 * 上传后保存返回的记录id
	 */
	private Long sendUId;

	/**
	 * 前台id，一次活动中产生的记录为一组
	 */
	private Long recordId;

	/**
	 * 本组中总的运动所用时间，单位为毫秒
	 */
	private Long exerciseTime;
	
	/**
	 * 该点高程
	 */
	private Double highest;
	
	/**
	 * 开始暂停时间点
	 */
	private Long pauseStartTime;
	
	/**
	 * 暂停时间总和，毫秒单位
	 */
	private Long pauseTime;

	/**
	 * Keeps the field defaults: an empty coordinates list, heat 0.0, moveType 1 and pace "0d". The
	 * boxed fields such as speed, distance and recordId stay null, and time and pointStatus are 0.
	 */
	public MovePoint() {

	}

	/**
	 * 多个位置的点信息
	 */
	public MovePoint(List<Coordinate> coordinates, long time,
			Float accuracy, Double speed, Float bearing, String provider,
			Double distance, int pointStatus, Double heat, int moveType,
			String pace, Long sendUId,Long recordId,Long exerciseTime,
			Double highest,Long pauseStartTime,Long pauseTime) {
		// Each argument is stored as passed, so a null heat or coordinates overrides the non-null
		// defaults.
		this.coordinates = coordinates;
		this.time = time;
		this.accuracy = accuracy;
		this.speed = speed;
		this.bearing = bearing;
		this.provider = provider;
		this.distance = distance;
		this.pointStatus = pointStatus;
		this.heat = heat;
		this.moveType = moveType;
		this.pace = pace;
		this.sendUId = sendUId;
		this.recordId = recordId;
		this.exerciseTime = exerciseTime;
		this.highest = highest;
		this.pauseStartTime = pauseStartTime;
		// A null pauseTime here is kept, unlike a primitive field, which would default to 0.
		this.pauseTime = pauseTime; 
		
	}

	public Long get_id() {
		return _id;
	}

	public void set_id(Long _id) {
		this._id = _id;
	}

	public List<Coordinate> getCoordinates() {
		return coordinates;
	}

	/**
	 * Stores the caller's list reference, so edits made through either reference are seen by both.
	 */
	public void setCoordinates(List<Coordinate> coordinates) {
		this.coordinates = coordinates;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Float getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(Float accuracy) {
		this.accuracy = accuracy;
	}

	public Double getSpeed() {
		return speed;
	}

	public void setSpeed(Double speed) {
		this.speed = speed;
	}

	public Float getBearing() {
		return bearing;
	}

	public void setBearing(Float bearing) {
		this.bearing = bearing;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public int getPointStatus() {
		return pointStatus;
	}

	public void setPointStatus(int pointStatus) {
		this.pointStatus = pointStatus;
	}

	public Double getHeat() {
		return heat;
	}

	public void setHeat(Double heat) {
		this.heat = heat;
	}

	public int getMoveType() {
		return moveType;
	}

	public void setMoveType(int moveType) {
		this.moveType = moveType;
	}

	public String getPace() {
		return pace;
	}

	public void setPace(String pace) {
		this.pace = pace;
	}

	public Long getSendUId() {
		return sendUId;
	}

	public void setSendUId(Long sendUId) {
		this.sendUId = sendUId;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	/**
	 * May return null when exerciseTime was never set, so unboxing it to a primitive would throw.
	 */
	public Long getExerciseTime() {
		return exerciseTime;
	}

	public void setExerciseTime(Long exerciseTime) {
		this.exerciseTime = exerciseTime;
	}
	
	public Double getHighest() {
		return highest;
	}

	public void setHighest(Double highest) {
		this.highest = highest;
	}
	
	public Long getPauseStartTime() {
		return pauseStartTime;
	}

	public void setPauseStartTime(Long pauseStartTime) {
		this.pauseStartTime = pauseStartTime;
	}

	/**
	 * Sum of pauses in milliseconds, or null if never set; this is separate from pauseStartTime,
	 * which marks the start of the current pause.
	 */
	public Long getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(Long pauseTime) {
		this.pauseTime = pauseTime;
	}
}
