/*
 * Holds, as plain strings, the credentials and results of a third-party login. It carries the
 * app's id, key, secret, redirect URL and scope, the issued access and refresh tokens with their
 * type and expiry, and the user's profile fields. It has no logic beyond matching getters and
 * setters.
 */
package com.lorrirel.gym.ui.platform.auth;

import java.io.Serializable;

/**
 * Each getter returns exactly what its setter last stored, or null if it was never set. No value
 * is checked or converted on the way in.
 */
public class AuthInfo implements Serializable {
	/**
	 * The fixed serialVersionUID lets Java serialization read back instances written earlier, as
	 * long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = -3787435307942521176L;
	/**
	 * The app credentials below are kept in the same object as the user's tokens, so serializing
	 * an instance writes all of them together.
	 */
	private String appId;
	private String appKey;
	private String appSecret;
	private String redirectUrl;
	private String scope;
	private String accessToken;
	private String refreshToken;
	private String openId;
	private String unionId;
	private String nickname;
	private String avatarUrl;
	private String gender;
	private String city;
	private String province;
	private String country;
	/**
	 * The expiry is kept as text, so callers must parse it themselves before doing any time
	 * arithmetic with it.
	 */
	private String expiresIn;
	private String tokenType;
	
	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppKey() {
		return appKey;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public String getAppSecret() {
		return appSecret;
	}
	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public String getScope() {
		return scope;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public String getAccessToken() {
		return accessToken;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public String getRefreshToken() {
		return refreshToken;
	}
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
	public String getOpenId() {
		return openId;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getUnionId() {
		return unionId;
	}
	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getExpiresIn() {
		return expiresIn;
	}
	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}
	public String getTokenType() {
		return tokenType;
	}
	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}
	
}
