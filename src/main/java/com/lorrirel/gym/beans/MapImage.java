/*
 * Carries one image record as plain strings: an id, three size variants, a text, a creation time
 * and a type. Each value is read and written through a matching getter and setter, with no
 * validation or conversion.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 图片: one uploaded image in three sizes (paths relative to the image host).
 */
public class MapImage implements Serializable {

	/**
	 * Fixing the serial version at 1 keeps serialized instances readable across builds, as long as
	 * the fields change only in compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private String imgId;
	private String minImg;
	private String midImg;
	private String bigImg;
	private String content;
	private String createTime;
	private String type;

	public String getImgId() {
		return imgId;
	}

	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	public String getMinImg() {
		return minImg;
	}

	public void setMinImg(String minImg) {
		this.minImg = minImg;
	}

	public String getMidImg() {
		return midImg;
	}

	public void setMidImg(String midImg) {
		this.midImg = midImg;
	}

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
