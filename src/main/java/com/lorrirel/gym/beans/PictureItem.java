/*
 * Pairs an image URL with a selection flag for a picker list.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 选择图片的条目
 */
public class PictureItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageUrl;
	/**
	 * A primitive, so a new item starts unchecked (false).
	 */
	private boolean checked;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
