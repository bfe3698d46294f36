/*
 * Pairs an id with a display name for a selectable list entry.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;

/**
 * 下拉选项 (region id and name)
 */
public class SpinnerItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public SpinnerItem() {
	}

	/**
	 * Both arguments are Strings, so swapping id and name compiles silently; the no-argument
	 * constructor leaves both null.
	 */
	public SpinnerItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
