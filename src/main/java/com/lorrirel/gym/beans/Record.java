/*
 * Holds one exercise record entirely as strings, with no numeric types, parsing or validation, so
 * every value leaves exactly as the text it was given. Callers must parse values such as dist,
 * heat or speed before doing arithmetic on them.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 运动记录 (server side)
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Two identifiers are kept: id and record_id are separate fields, and setting one never
	 * changes the other.
	 */
	private String id;
	private String record_id;
	/**
	 * The whole track is held as one string and its format is not checked here, so a malformed
	 * value is stored as given and fails only where it is later parsed.
	 */
	private String coordinate;
	private String create_time;
	private String create_user;
	/**
	 * Values stay text: compared as strings, "10.0" orders before "5.2", so parse to a number
	 * before sorting or summing.
	 */
	private String dist;
	private String exercise_time;
	private String heat;
	private String kmh;
	private String person_id;
	private String reward;
	private String speed;
	private String time;
	/**
	 * type and typeCode are independent strings; nothing keeps them consistent.
	 */
	private String type;
	private String typeCode;
	private String update_time;
	private String update_user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRecord_id() {
		return record_id;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getExercise_time() {
		return exercise_time;
	}

	public void setExercise_time(String exercise_time) {
		this.exercise_time = exercise_time;
	}

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public String getKmh() {
		return kmh;
	}

	public void setKmh(String kmh) {
		this.kmh = kmh;
	}

	public String getPerson_id() {
		return person_id;
	}

	public void setPerson_id(String person_id) {
		this.person_id = person_id;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUpdate_user(String update_user) {
		this.update_user = update_user;
	}
}
