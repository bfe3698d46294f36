/*
 * Fills the gym comment rows of a list. Each row shows the author's display name, the creation
 * time as yyyy-MM-dd HH:mm, a star rating, the comment text and, when there are pictures, a grid
 * of them. A passed convertView is reused, so every field is set again on each call. Picture grids
 * get a MapImageAdapter built with this adapter's display options and image loader.
 */
package com.lorrirel.gym.adapter.gym;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.MapImageAdapter;
import com.lorrirel.gym.beans.Comment;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.PullDownListView;

import java.util.List;

/**
 * 健身房评论列表: who wrote it, when, the stars, the text and its pictures.
 */
public class CommentAdapter extends BaseAdapter {
	private Context context;
	private List<Comment> comments;
	private c_2 displayOptions;
	private d_2 imageLoader;

	public CommentAdapter(Context context, List<Comment> comments, PullDownListView listView,
			c_2 displayOptions, d_2 imageLoader) {
		this.context = context;
		this.comments = comments;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	/**
	 * Replaces the list reference only; the new comments appear after the caller refreshes the
	 * adapter.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.block_gym_comment_list_item, null);
		}
		// The score string goes through defaultIfEmpty with "0" and then Float.parseFloat, so a
		// score of "4.5" ends as setRating(4.5f).
		Comment comment = comments.get(position);
		((TextView) view.findViewById(R.id.tv_username)).setText(comment.getDisplayName());
		((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.formatDate(comment.getCreate_time(),
				"yyyy-MM-dd HH:mm"));
		((RatingBar) view.findViewById(R.id.rb_gymstar)).setRating(Float.parseFloat(StringUtils2.defaultIfEmpty(
				comment.getScore(), "0")));
		((TextView) view.findViewById(R.id.tv_content)).setText(comment.getState());
		// 评论图片
		GridView imagesView = (GridView) view.findViewById(R.id.gv_commentImgs);
		// A null or empty image list hides the grid, and any other list shows it. Both states are
		// set explicitly because a reused row may still be in the other one.
		if (comment.getCommentImgs() == null || comment.getCommentImgs().size() == 0) {
			imagesView.setVisibility(View.GONE);
		} else {
			imagesView.setVisibility(View.VISIBLE);
			imagesView.setAdapter(new MapImageAdapter(context, comment.getCommentImgs(), displayOptions,
					imageLoader));
		}
		return view;
	}
}
