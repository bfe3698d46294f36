/*
 * Gathers five string filter values for a search, including a sort code, each stored as given;
 * unset values read as null.
 */
package com.lorrirel.gym.beans.condition;

import java.io.Serializable;

/**
 * 附近健身房的筛选条件
 */
public class NearbyGymsCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pId;
	private String cId;
	private String dId;
	/**
	 * Kept as a raw code; which codes are valid is decided by whoever reads it, not here.
	 */
	private String sortCode;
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

	public String getSortCode() {
		return sortCode;
	}

	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
