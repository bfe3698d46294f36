/*
 * Gathers seven string filter values for a search, each set and read independently with no
 * validation; an unset value reads as null.
 */
package com.lorrirel.gym.beans.condition;

import java.io.Serializable;

/**
 * 附近的人的筛选条件
 */
public class NearbyFriendsCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The three id accessors keep the field's lowercase first letter (getpId, getcId, getdId), so
	 * callers must use those exact names; nothing here checks that the three ids belong together.
	 */
	private String pId;
	private String cId;
	private String dId;
	private String sexCode;
	private String isMove;
	private String areaName;
	private String address;

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getIsMove() {
		return isMove;
	}

	public void setIsMove(String isMove) {
		this.isMove = isMove;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
