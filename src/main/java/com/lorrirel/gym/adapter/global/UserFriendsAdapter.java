/*
 * Lists User entries as rows showing a head image and a display name, from a list held by
 * reference. Rows are reused from convertView, but the child views are looked up again on every
 * call. setUsers and updateUsers have the same effect.
 */
package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

/**
 * 我的好友
 */
public class UserFriendsAdapter extends BaseAdapter {
	private Context context;
	private List<User> users;
	
	public void setUsers(List<User> users) {
		this.users = users;
	}

	public List<User> getUsers() {
		return users;
	}

	/**
	 * This swaps only the list reference. Call notifyDataSetChanged afterwards so that getCount
	 * and getView reflect the new size.
	 */
	public void updateUsers(List<User> users){
		this.users=users;
	}
	
	public UserFriendsAdapter(Context context, List<User> users) {
		this.context = context;
		this.users = users;
	}
	
	@Override
	public int getCount() {
		return users.size();
	}
	
	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		if(view==null){
		    view=LayoutInflater.from(context).
		    		inflate(R.layout.block_user_friends_item, null);
		}
		
		RoundImageView imageHead = (RoundImageView) view.findViewById(R.id.img_head);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		
		String image=users.get(position).getHead_image();
		// A null or empty head_image gives a null URL, which is still passed on with the view.
		// Otherwise the fixed host prefix is joined to the path.
		String actual_image=StringUtils2.defaultIfEmpty(image, null) == null ? null
				: "http://gym-app.example/" + image;
		
		d_2.a().a(actual_image, imageHead);
		nameView.setText(users.get(position).getDisplay_name());
		
		return view;
	}
	
}
