/*
 * Serializable bean that mirrors one gym_cache row, filled by CacheManager.query and written by
 * CacheManager.toValues. A reply is found again by its type code together with contentId, or by
 * type alone.
 */
package com.lorrirel.gym.db.table.cache;

import java.io.Serializable;

/**
 * 缓存: one server reply (jsonStr) kept in table gym_cache under its type and content id
 * (gym id, user id, plan id...). The TYPE_* values name the screens' replies.
 */
public class GymCache implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The type codes run from 1 to 26 and each one is distinct. They are written into the type
	 * column, so renumbering a constant leaves rows saved under the old number out of reach of its
	 * lookups.
	 */
	public static final int TYPE_GYM_LIST = 1;
	public static final int TYPE_GYM_INFO = 2;
	public static final int TYPE_GYM_COACHS = 3;
	public static final int TYPE_GYM_STUDENTS = 4;
	public static final int TYPE_GYM_COMMENTS_0 = 5;
	public static final int TYPE_GYM_COMMENTS_1 = 6;
	public static final int TYPE_GYM_COMMENTS_2 = 7;
	public static final int TYPE_GYM_COMMENTS_3 = 8;
	public static final int TYPE_GYM_REWARDS = 9;
	public static final int TYPE_GYM_SIGN_RECORD = 10;
	public static final int TYPE_GYM_USER_DETAIL = 11;
	public static final int TYPE_USER_DETAIL = 12;
	public static final int TYPE_USER_ALBUMS = 13;
	public static final int TYPE_USER_BODYINFO = 14;
	public static final int TYPE_USER_HEADBODYINFO = 15;
	public static final int TYPE_USER_COLLECT_GYMS = 16;
	public static final int TYPE_USER_MYFRIENDS = 17;
	public static final int TYPE_USER_PLAN_TASKS = 18;
	public static final int TYPE_USER_ACCEPT_PLAN_TASKS = 19;
	public static final int TYPE_PLAN_TASK_DETAIL = 20;
	public static final int TYPE_SELECT_FRIENDS = 21;
	public static final int TYPE_NEARBY_FRIENDS = 22;
	public static final int TYPE_FRIEND_RANK_WALK = 23;
	public static final int TYPE_FRIEND_RANK_RUN = 24;
	public static final int TYPE_FRIEND_RANK_BIKE = 25;
	public static final int TYPE_FRIEND_RANK_HEAT = 26;

	/**
	 * Null on a newly built object. It is set only when CacheManager.query reads _id, and toValues
	 * never writes it.
	 */
	private Long id;
	/**
	 * Compared as text by the "contentId=?" selection in getGymCache.
	 */
	private String contentId;
	private String jsonStr;
	private int type;
	/**
	 * Used as the sort key in CacheManager.query, where the row with the larger value wins.
	 */
	private long time;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getJsonStr() {
		return jsonStr;
	}

	public void setJsonStr(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
