/*
 * Holds one row of a friend ranking as strings: an id, an image, a name, a rank and a value.
 */
package com.lorrirel.gym.beans.rank;

import java.io.Serializable;

/**
 * 好友排名
 */
public class FriendsRank implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String img;
	private String name;
	/**
	 * Rank and value are text, so sorting them as strings puts "10" ahead of "9"; parse them
	 * before ordering.
	 */
	private String rank;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
