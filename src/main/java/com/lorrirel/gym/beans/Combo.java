/*
 * Holds one gym package: cid, gid, name and price, all as strings.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 健身房套餐
 */
public class Combo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cid;
	private String gid;
	private String name;
	private String price;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * gid has a setter but no getter, so it can be filled but not read back through this class.
	 */
	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
