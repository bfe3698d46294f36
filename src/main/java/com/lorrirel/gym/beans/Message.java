/*
 * Holds one message as strings plus a nested OtherMsg, each filled through its own setter. Nothing
 * ties the fields together, so each getter returns null until its setter has run.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 消息: a server message or an XMPP push body (GymDataParser.parseMessage).
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String type;
	private String message;
	private String showImage;
	private String createTime;
	/**
	 * Held by reference: the object passed to setOtherMsg is the one getOtherMsg returns, so later
	 * changes to it show through this message.
	 */
	private OtherMsg otherMsg;
	/**
	 * Kept apart from type; setting one leaves the other unchanged.
	 */
	private String chatType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getShowImage() {
		return showImage;
	}

	public void setShowImage(String showImage) {
		this.showImage = showImage;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public OtherMsg getOtherMsg() {
		return otherMsg;
	}

	public void setOtherMsg(OtherMsg otherMsg) {
		this.otherMsg = otherMsg;
	}

	public String getChatType() {
		return chatType;
	}

	public void setChatType(String chatType) {
		this.chatType = chatType;
	}
}
