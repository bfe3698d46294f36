/*
 * Holds a chat contact: id, account, name, image, a myId value and a pinyin string, each with a
 * plain getter and setter.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 好友 (table gym_chatuser)
 */
public class ChatUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String account;
	private String name;
	private String img;
	private String myId;
	/**
	 * Stored as given; nothing in this class derives it from name, so any caller sorting by it
	 * must fill it in.
	 */
	private String pinyin;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMyId() {
		return myId;
	}

	public void setMyId(String myId) {
		this.myId = myId;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
