/*
 * Lists users for selection; each row shows an avatar, a display name and a checkbox. The checked
 * state for each position lives in checkedStates, a map shared with the caller through the
 * constructor and getCheckedStates. Each getView call installs a new UserCheckChangeListener bound
 * to that row's position and holder, then restores the box from the map. The listener writes both
 * the map and the User flag and refuses to uncheck users in acceptedUids, so the row, the map and
 * the flags stay in step as rows are recycled.
 */
package com.lorrirel.gym.adapter.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.User;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserSelectAdapter extends BaseAdapter {
	
	Context context;
	public List<User> users;	
	/**
	 * The constructor replaces this initial map with its argument, so the caller's map is the one
	 * that gets changed; a null argument leaves the field null.
	 */
	public Map<Integer,Boolean> checkedStates = new HashMap<>(); //用来获取之前的选中的人
	public Set<String> acceptedUids;//已加入本计划的成员的ID
	public Set<String> uidSet;
	
	public UserSelectAdapter(Context context,List<User> users,Map<Integer,Boolean> checkedStates,Set<String> acceptedUids){
		this.context = context;
		this.users = users;
		this.checkedStates = checkedStates;
		this.acceptedUids = acceptedUids;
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

	public Map<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	/**
	 * Replacing the users leaves checkedStates as it is. Its keys are positions, so old entries
	 * now apply to whichever users sit at those positions in the new list.
	 */
	public void setUsers(List<User> users) {
		this.users = users;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		
		UserViewHolder holder = new UserViewHolder();
		
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.block_select_user_item,null);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.img_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbx_item);
			convertView.setTag(holder);
		}else {
			holder = (UserViewHolder) convertView.getTag();
		}
		
		// This listener is set before the setChecked calls below, so the callback they trigger
		// writes this row's position and not the position a recycled row was last bound to. A
		// stored false for a uid in acceptedUids is still turned back to true, and the dialog
		// appears.
		holder.checkBox.setOnCheckedChangeListener(new UserCheckChangeListener(this,position,holder));

		// 选中状态取自保存的集合，避免复用的Item显示错误的选中状态
		if (checkedStates.get(position) == null) {
			// A position missing from the map counts as unchecked.
			holder.checkBox.setChecked(false);
		}else {
			holder.checkBox.setChecked(checkedStates.get(position));
		}

		String imageUrl;
		String headImage = users.get(position).getHead_image();
		// Whenever defaultIfEmpty gives null here, a null URL is passed on instead of the bare
		// prefix.
		if (StringUtils2.defaultIfEmpty(headImage, null) == null) {
			imageUrl = null;
		} else {
			imageUrl = "http://images.example/" + headImage;
		}
		d_2.a().a(imageUrl, holder.avatar);
		
		holder.name.setText(users.get(position).getDisplay_name());
		
		return convertView;
	}
	
	class UserViewHolder{
		public RoundImageView avatar;
		public TextView name;
		public CheckBox checkBox;

		private UserViewHolder() {}
	}
	
	private class UserCheckedListener implements CompoundButton.OnCheckedChangeListener{//选择成员列表中CheckBox的点击事件

		private int position;
		private CheckBox checkBox;
		
		public UserCheckedListener(CheckBox checkBox,int position) {
			super();
			this.checkBox = checkBox;
			this.position = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
			if(isChecked == true){
				checkBox.setChecked(true);
				users.get(position).setFlag(true);
			}else if (isChecked == false && acceptedUids.size()>0) {
				if (acceptedUids.contains(users.get(position).getUid())) {//如果已经接受了该计划不能再被删除
					checkBox.setChecked(true);
					new AlertDialog.Builder(context)
					.setTitle("温馨提示")
					.setMessage("该人员已经接受了您的运动计划，不能再删除！")
					.setNegativeButton("确定", null)
					.create()
					.show();
				}else {
					checkBox.setChecked(false);
					users.get(position).setFlag(false);
				}
			}
		}

	}

}
