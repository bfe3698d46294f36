/*
 * Lists nearby users with their head image, their name, their straight-line distance from the
 * AMapLocation given at construction, and a relative label for their operation time. getView
 * clears both texts first because recycled rows still show the previous user's values. The shared
 * distanceShown field carries, within one call, whether a distance was written, and that decides
 * whether the time label gets a separator.
 */
package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.NearbyUser;
import com.lorrirel.gym.utils.DistanceFormatter;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.Date;
import java.util.List;

public class NearbyFriendsAdapter extends BaseAdapter {
	private Context context;
	private List<NearbyUser> nearbyUsers;
	//图片加载引擎
    private d_2 imageLoader ;
    //图片显示设置
    private c_2 displayOptions;
    private AMapLocation location=null;
    private boolean distanceShown=false;
    
	public void setNearbyUsers(List<NearbyUser> nearbyUsers) {
		this.nearbyUsers = nearbyUsers;
	}

	public List<NearbyUser> getNearbyUsers() {
		return nearbyUsers;
	}

	/**
	 * This has the same effect as setNearbyUsers. Neither method calls notifyDataSetChanged, so
	 * the list redraws only after the caller does.
	 */
	public void updateNearbyUsers(List<NearbyUser> nearbyUser){
		this.nearbyUsers=nearbyUser;
	}
	
	public NearbyFriendsAdapter(Context context, List<NearbyUser> nearbyUsers,
			c_2 displayOptions,d_2 imageLoader,AMapLocation location) {
		this.context = context;
		this.nearbyUsers = nearbyUsers;
		this.location=location;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return nearbyUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return nearbyUsers.get(position);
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
					inflate(R.layout.block_nearby_friends_item, null);
		}
		// 每行重新判断是否显示了距离
		distanceShown = false;
		RoundImageView imageHead = (RoundImageView) view.findViewById(R.id.img_head);
		TextView nameView = (TextView) view.findViewById(R.id.tv_name);
		TextView distanceView = (TextView) view.findViewById(R.id.tv_distance);
		TextView timeView=(TextView) view.findViewById(R.id.tv_time);
		distanceView.setText("");
		timeView.setText("");
		
		if(StringUtils2.toNonEmptyString(nearbyUsers.get(position).getLatitude())!=null &&
				StringUtils2.toNonEmptyString(nearbyUsers.get(position).getLongitude())!=null){
			String latitude=nearbyUsers.get(position).getLatitude();
			String longitude=nearbyUsers.get(position).getLongitude();
			if(location!=null&&latitude!=null&&longitude!=null){
				 Location startLoc=new Location(location);
				 Location endLoc=new Location("gps");
				 // Double.valueOf throws NumberFormatException for text that is not a number,
				 // which aborts this getView call.
				 endLoc.setLatitude(Double.valueOf(latitude));
				 endLoc.setLongitude(Double.valueOf(longitude));
				 
				 float distance=startLoc.distanceTo(endLoc);
				 // distanceTo gives metres, rounded to a whole number before formatting, e.g.
				 // 1234.6 becomes 1235. The zero test uses the unrounded value, so 0.3 m is still
				 // shown as 0.
				 int transferD=(int) Math.rint(distance);
				 if(distance!=0){
					 distanceView.setText(DistanceFormatter.format(Double.valueOf(
							 transferD) ));
					 distanceShown=true;
				 }
			}
		}
		
		if(StringUtils2.toNonEmptyString(
				nearbyUsers.get(position).getOperationTime())!=null){
			// An empty label, meaning 96 hours or older, keeps the time text blank. With a
			// distance shown, the label gets a prefix, e.g. " | 5分钟".
			if(!formatElapsed(Long.valueOf(
					nearbyUsers.get(position).getOperationTime())).equals("")){
				if(distanceShown){
					timeView.setText(" | "+
							formatElapsed(Long.valueOf(
							nearbyUsers.get(position).getOperationTime())));
				}else{
					timeView.setText(
							formatElapsed(Long.valueOf(
							nearbyUsers.get(position).getOperationTime())));
				}
			}else{
				timeView.setText("");
			}
			
		}
		
		String image=nearbyUsers.get(position).getSmallImage();
		String actual_image=StringUtils2.defaultIfEmpty(image, null) == null ? null
				: "http://gym-app.example/" + image;
		imageHead.setTag(actual_image);
		imageLoader.a(actual_image, imageHead,displayOptions);
		nameView.setText(nearbyUsers.get(position).getName());
		return view;
	}
	
	/**
	 * Takes now minus goaltime in milliseconds. Under one minute gives 刚刚. Under 60 minutes gives
	 * whole minutes, e.g. 150000 ms gives 2分钟. Under 24 hours gives whole hours. 24–47 hours gives
	 * 1天前, and 48–95 gives 2天前. 96 hours or more returns an empty string. A future goaltime gives
	 * a negative difference and lands in the first case.
	 */
	private String formatElapsed(long goaltime){
		Date newDate=new Date();
		long newLong=newDate.getTime();
		long distance=newLong-goaltime;
		String time="";
		
		if(distance<1*60*1000){
			time="刚刚";
		}else if((int)(distance/60/1000) <60){
			int m=(int)(distance/60/1000);
			time=m+"分钟";
		}else{
			int h=(int)(distance/60/1000)/60;
			if(h<24){
				time=h+"小时";
			}else if(h>=24 && h<48){
				time="1天前";
			}else if(h>=48 && h<96){
				time="2天前";
			}
		}		
		return time;
	}
}
