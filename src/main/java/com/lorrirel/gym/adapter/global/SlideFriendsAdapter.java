/*
 * Lists chat users with their head image and name. A view holder stored in each row's tag lets
 * recycled rows skip the view lookups. The inflater is created once in the constructor, and each
 * name view carries its ChatUser as a tag, so code holding the view can read the user back.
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
import com.lorrirel.gym.beans.ChatUser;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class SlideFriendsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<ChatUser> chatUsers;
	//图片加载引擎
    private d_2 imageLoader ;
    //图片显示设置
    private c_2 displayOptions;
    
    public void setChatUsers(List<ChatUser> chatUsers) {
		this.chatUsers = chatUsers;
	}

	public List<ChatUser> getChatUsers() {
		return chatUsers;
	}

	/**
	 * This does the same as setChatUsers. The list is not copied, and notifyDataSetChanged is
	 * needed afterwards for the list to redraw.
	 */
	public void updateChatUsers(List<ChatUser> chatUsers){
		this.chatUsers=chatUsers;
	}
	
	public SlideFriendsAdapter(Context context, List<ChatUser> chatUsers,
			c_2 displayOptions,d_2 imageLoader) {
		this.context = context;
		this.chatUsers = chatUsers;
		this.inflater=LayoutInflater.from(context);
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return chatUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return chatUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * It looks up the two child views once per inflated row. The row layout must contain tv_name
	 * and img_head.
	 */
	public final class SlideFriendsViewHolder {
        public TextView nameView;
        public RoundImageView headView;
        
        SlideFriendsViewHolder(View rootView){
        	nameView = (TextView) rootView.findViewById(R.id.tv_name);
        	headView = (RoundImageView) rootView.findViewById(R.id.img_head);
        	
        }
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideFriendsViewHolder holder;
        if (convertView == null) {
        	convertView = this.inflater.inflate(R.layout.block_user_slide_friends_item,
					null);
        	holder=new SlideFriendsViewHolder(convertView);
        	convertView.setTag(holder);
        } else {
            // getTag returns the holder set when the row was inflated. A convertView inflated
            // elsewhere would fail this cast.
            holder = (SlideFriendsViewHolder) convertView.getTag();
        }
        ChatUser chatUser=chatUsers.get(position);
        String image=chatUsers.get(position).getImg();
		// A null or empty img gives a null URL. Otherwise the path is appended to the fixed host
		// prefix.
		String actual_image=StringUtils2.defaultIfEmpty(image, null) == null ? null
				: "http://gym-app.example/" + image;
		
		d_2.a().a(actual_image, holder.headView);
		holder.nameView.setText(chatUsers.get(position).getName());
		
		holder.nameView.setTag(chatUser);
		
		return convertView;
	}
	
}
