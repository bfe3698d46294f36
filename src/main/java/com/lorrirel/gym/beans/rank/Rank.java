/*
 * Plain serializable holder for ranking data: the user's own rank and the overall rank as strings,
 * plus a list of friends' rank entries. All of it is set and read through getters and setters with
 * no checks.
 */
package com.lorrirel.gym.beans.rank;

import java.io.Serializable;
import java.util.List;

/**
 * 排名
 * 
 */
public class Rank implements Serializable {

	/**
	 * Fixed so that serialized instances still load after compatible changes to the class.
	 */
	private static final long serialVersionUID = 6950978250131851411L;

	/**
	 * 我的排名
	 */
	private String myRank;

	/**
	 * 总排名
	 */
	private String rankAll;

	/**
	 * 好友排名
	 */
	private List<FriendsRank> rankFriends;

	public String getMyRank() {
		return myRank;
	}

	public void setMyRank(String myRank) {
		this.myRank = myRank;
	}

	public String getRankAll() {
		return rankAll;
	}

	public void setRankAll(String rankAll) {
		this.rankAll = rankAll;
	}

	public List<FriendsRank> getRankFriends() {
		return rankFriends;
	}

	public void setRankFriends(List<FriendsRank> rankFriends) {
		this.rankFriends = rankFriends;
	}
}
