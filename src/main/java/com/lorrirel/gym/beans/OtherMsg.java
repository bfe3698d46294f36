/*
 * Bundles the extra string fields attached to a message, each set and read independently with no
 * checks.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 消息的附加信息 (plan, sender, recipient).
 */
public class OtherMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The accessors keep this field's lowercase first letter (getpId, setpId), and the same holds
	 * for uId; renaming the field alone does not rename them.
	 */
	private String pId;
	private String uId;
	private String name;
	/**
	 * Stored separately from uId; nothing here compares or links the two.
	 */
	private String recipientId;
	private String rfId;
	private String sportType;
	private String account;

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String uId) {
		this.uId = uId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}

	public String getRfId() {
		return rfId;
	}

	public void setRfId(String rfId) {
		this.rfId = rfId;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
