/*
 * Mutable profile of a user with name, avatar URL, gender and phone; it is the type that
 * ActionHandler.handleUser receives.
 */
package com.lorrirel.gym.ui2;

public class UserInfo {
	
	private String name;
	
	private String avatarUrl;
	
	private Gender gender;
	
	private String phone;
	
	/**
	 * Two values only; a user whose gender was never set has null here.
	 */
	public enum Gender {
		BOY, GIRL
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}
	
	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}
}
