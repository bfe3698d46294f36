/*
 * Serializable plan record that also extends SlideViewHolder, so a single object carries both the
 * plan data and whatever that base class holds. Every field is a String, including times, counts,
 * distance and the flags isOver, deleted, isAccept and includeMe, so callers must parse or compare
 * the text themselves. The invites and accepts lists of PlanFinishStatus begin empty and are
 * replaced whole by their setters.
 */
package com.lorrirel.gym.beans;

import com.cyrevia.app.a.SlideViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计划
 * 
 */
public class PlanTask extends SlideViewHolder implements Serializable {

	private static final long serialVersionUID = -876114139275601212L;

	private String planId;

	private String startTime;

	private String endTime;

	private String initiatorId;

	private String initiator;

	private String typeCode;

	/**
	 * A count held as text, separate from the accepts list; nothing in this class keeps it equal
	 * to accepts.size().
	 */
	private String acceptCount;

	private String distance;

	/**
	 * Stored and returned exactly as given; no unit or format is checked here.
	 */
	private String time_interval;

	private String createTime;
	/**
	 * 获胜奖励
	 */
	private String award_cotent;

	/**
	 * Public, so it can be read or written directly as well as through getPulishName and
	 * setPulishName.
	 */
	public String pulishName;

	/**
	 * Flag kept as a String; its meaning depends on the text the caller compares it against.
	 */
	private String isOver;
	/**
	 * 对于跑团 是否被删除
	 */
	private String deleted;
	/**
	 * 当前用户是否接受了此计划
	 */
	private String isAccept;

	/**
	 * 此计划中是否包括了当前登录用户
	 */
	private String includeMe;

	/**
	 * Starts as an empty list, so getInvites returns non-null unless setInvites is passed null.
	 */
	private List<PlanFinishStatus> invites = new ArrayList<PlanFinishStatus>();

	/**
	 * Same default as invites: an empty list until replaced by setAccepts.
	 */
	private List<PlanFinishStatus> accepts = new ArrayList<PlanFinishStatus>();

	public String getIncludeMe() {
		return includeMe;
	}

	public void setIncludeMe(String includeMe) {
		this.includeMe = includeMe;
	}

	public String getIsAccept() {
		return isAccept;
	}

	public void setIsAccept(String isAccept) {
		this.isAccept = isAccept;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public String getInitiatorId() {
		return initiatorId;
	}

	public void setInitiatorId(String initiatorId) {
		this.initiatorId = initiatorId;
	}

	public String getInitiator() {
		return initiator;
	}

	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getAcceptCount() {
		return acceptCount;
	}

	public void setAcceptCount(String acceptCount) {
		this.acceptCount = acceptCount;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getIsOver() {
		return isOver;
	}

	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPulishName() {
		return pulishName;
	}

	public void setPulishName(String pulishName) {
		this.pulishName = pulishName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTime_interval() {
		return time_interval;
	}

	public void setTime_interval(String time_interval) {
		this.time_interval = time_interval;
	}

	public String getAward_cotent() {
		return award_cotent;
	}

	public void setAward_cotent(String award_cotent) {
		this.award_cotent = award_cotent;
	}

	public List<PlanFinishStatus> getInvites() {
		return invites;
	}

	/**
	 * Stores the caller's list itself rather than a copy, replacing the default, so later changes
	 * to that list show through here.
	 */
	public void setInvites(List<PlanFinishStatus> invites) {
		this.invites = invites;
	}

	public List<PlanFinishStatus> getAccepts() {
		return accepts;
	}

	/**
	 * Like setInvites, keeps the given reference, and null is accepted.
	 */
	public void setAccepts(List<PlanFinishStatus> accepts) {
		this.accepts = accepts;
	}

}
