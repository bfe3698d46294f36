/*
 * Holds one gym comment: id, creation time, display name, score, star and state strings, plus a
 * list of MapImage pictures. CommentAdapter shows state as the comment text and score as the
 * rating.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 健身房评论
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String create_time;
	private String displayName;
	/**
	 * CommentAdapter parses this string as a float for the rating bar, after defaulting an empty
	 * value to "0".
	 */
	private String score;
	private String star;
	private String state;
	/**
	 * When this is null or empty, CommentAdapter hides the picture grid.
	 */
	private List<MapImage> commentImgs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<MapImage> getCommentImgs() {
		return commentImgs;
	}

	public void setCommentImgs(List<MapImage> commentImgs) {
		this.commentImgs = commentImgs;
	}
}
