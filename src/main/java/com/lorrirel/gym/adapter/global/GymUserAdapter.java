/*
 * Binds a list of User objects to an AdapterView, one row per element, each showing a head image
 * and a display name. getView reuses convertView when one is given and otherwise inflates
 * itemLayout, then hands the image URL and displayOptions to imageLoader.a. The list is held by
 * reference, so setUsers or outside edits change what getCount and getView see.
 */
package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class GymUserAdapter extends BaseAdapter {
	private Context context;
	private List<User> users;
	private c_2 displayOptions;
	private d_2 imageLoader;
	/** 行布局: CoachAdapter shows coaches in their own row */
	int itemLayout = R.layout.block_gym_user_item;
	
	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}
	
	public GymUserAdapter(Context context, List<User> users,
			c_2 displayOptions,d_2 imageLoader) {
		this.context = context;
		this.users = users;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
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
					inflate(itemLayout, null);
		}
		
		RoundImageView imageHead = (RoundImageView) view.findViewById(R.id.img_head);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		
		String image=users.get(position).getHeadImage().getMinImg();
		// When defaultIfEmpty yields null, the URL stays null. Otherwise the stored path is
		// appended to the fixed host prefix, e.g. "a.jpg" becomes the prefix followed by "a.jpg".
		String actual_image= StringUtils2.defaultIfEmpty(image, null) == null ? null
				: "http://gym-app.example/" + image;
		
		imageLoader.a(actual_image, imageHead, displayOptions);
		
		nameView.setText(users.get(position).getDisplay_name());
		nameView.setTag(users.get(position));
		
		return view;
	}
	
}
