/*
 * Shows a list of Message entries. Each row has an avatar, a title, a formatted creation time and
 * the message text, and uses a view holder stored in the row tag when the row is first inflated.
 * setMessages and updateMessages both only swap the list reference, and getCount and getView read
 * the current list each time they run.
 */
package com.lorrirel.gym.adapter.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Message;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class MessageAdapter extends BaseAdapter{

	private Context context;
	private List<Message> messages;
	private LayoutInflater inflater;
	
	public List<Message> getMessages() {
		return messages;
	}

	public void setMessages(List<Message> messages) {
		this.messages = messages;
	}

	public MessageAdapter(Context context, List<Message> messages, ListView listView){
		this.context = context;
		// The inflater is created once here and reused for every row.
		inflater = LayoutInflater.from(context);
		this.messages = messages;
		
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int arg0) {
		return messages.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MessageViewHolder holder;
		if(convertView == null){
			holder = new MessageViewHolder();
			convertView = inflater.inflate(R.layout.block_user_messages_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.message = (TextView) convertView.findViewById(R.id.tv_message);
			holder.avatar = (RoundImageView) convertView.findViewById(R.id.img_head);
			
			convertView.setTag(holder);
		}else{
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		// A null getShowImage is appended as the text null after the prefix.
		String url = "http://images.example/" + messages.get(position).getShowImage();
		d_2.a().a(url, holder.avatar);
		holder.name.setText(messages.get(position).getTitle());
		// getCreateTime goes through Long.valueOf and is divided by 1000 with integer division, so
		// 1500000000123 becomes 1500000000, the value DateUtils.formatTime receives.
		String time = DateUtils.formatTime(Long.valueOf(messages.get(position).getCreateTime()) / 1000);
		holder.time.setText(time);
		holder.message.setText(messages.get(position).getMessage());
			
		return convertView;
	}
	
	/**
	 * 替换显示的消息列表
	 * @param messages
	 */
	public void updateMessages(List<Message> messages){
		// Like setMessages, this only swaps the reference; the list redraws only after the caller
		// calls notifyDataSetChanged.
		this.messages = messages;
	}
	
	public final class MessageViewHolder{
		public RoundImageView avatar;
		public TextView name;
		public TextView message;
		public TextView time;
	}
}
