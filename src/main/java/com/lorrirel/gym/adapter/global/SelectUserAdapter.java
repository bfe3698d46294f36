/*
 * Backs a list of users, each with a checkbox. Checked state is kept by row position in
 * checkedStates, which CheckedChangeListener writes and getView reads back to restore recycled
 * rows. Duplicates in the input are dropped in first-seen order, and the row at position 0 gets
 * the (自己) suffix.
 */
package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 可勾选的用户列表
 */
public class SelectUserAdapter extends BaseAdapter {
	public List<User> users=new ArrayList<User>();
	/**
	 * The map is keyed by row position, not by user, so its entries stay tied to positions if
	 * users is reordered. A map passed to the constructor is used as is and shared with the
	 * caller.
	 */
	public Map<Integer,Boolean> checkedStates=new HashMap<Integer,Boolean>();
	private Context context;
	
	
	public SelectUserAdapter(Context context, List<User> users,Map<Integer,Boolean> map) {
		this.context = context;
		if (map != null) {
			this.checkedStates = map;
		}
		
		// LinkedHashSet drops entries that are equal under User.equals while keeping first-seen
		// order, e.g. [A, B, A] becomes [A, B]. A null users argument throws here.
		Set<User> set=new LinkedHashSet<User>();
		set.addAll(users);
		
		this.users.clear();
		this.users.addAll(set);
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
	
	public List<User> getUsers() {
		return users;
	}


	public void setUsers(List<User> users) {
		this.users = users;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SelectUserViewHolder holder=new SelectUserViewHolder();
		
		if(convertView==null){
			convertView=LayoutInflater.from(context).
					inflate(R.layout.block_select_user_item, null);
			holder.headView=(RoundImageView) convertView.findViewById(R.id.img_head);
			holder.nameView=(TextView) convertView.findViewById(R.id.tv_name);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.cbx_item);
			convertView.setTag(holder);
		}else{
			holder=(SelectUserViewHolder) convertView.getTag();
		}
		
		// Replacing the listener before setChecked keeps the previous row's listener from firing
		// during this position's restore. The new listener writes the same value back into
		// checkedStates and into this user's flag.
		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, position, position));
		
		if (checkedStates.get(position) == null) {
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(checkedStates.get(position));
		}
		
		String image=users.get(position).getHead_image();
		String actual_image=StringUtils2.defaultIfEmpty(image, null) == null ? null
				: "http://gym-app.example/" + image;
		d_2.a().a(actual_image, holder.headView);
		
		holder.nameView.setText(users.get(position).getDisplay_name());
		if(position==0){
			holder.nameView.setText(users.get(position).getDisplay_name()
					+"(自己)");
		}
		
		return convertView;
	}
	
	
	
	private class SelectUserViewHolder{
		public RoundImageView headView;
		public TextView nameView;
		public CheckBox checkBox;
	}
	
	
}
