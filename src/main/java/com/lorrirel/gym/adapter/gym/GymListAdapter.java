/*
 * Binds Gym entries to list rows showing name, score, reward, address, distance from the user and
 * an avatar. getView builds the avatar URL and passes it with the image view to d_2.a().a, then
 * formats the score and reward with "0" defaults. When a current AMapLocation was given, it also
 * computes the straight-line distance to the gym's coordinates. The location is fixed at
 * construction, so rows show distances from that point for the adapter's lifetime.
 */
package com.lorrirel.gym.adapter.gym;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.utils.DistanceFormatter;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class GymListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Gym> gyms;
	public List<Gym> getGyms() {
		return gyms;
	}
	public void setGyms(List<Gym> gyms) {
		this.gyms = gyms;
	}
	private AMapLocation currentLocation = null;
	public GymListAdapter(Context context,List<Gym> gyms,AMapLocation currentLocation){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.gyms = gyms;
		this.currentLocation = currentLocation;
  	}
	
	@Override
	public int getCount() {
		return gyms.size();
	}
	@Override
	public Object getItem(int position) {
		return gyms.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		
		// Filled with fresh lookups only when a row is inflated; otherwise it is replaced by the
		// holder stored in the recycled view's tag.
		ViewHolder holder = new ViewHolder();
		if (view ==null){
			//加载列表项布局
			view = inflater.inflate(R.layout.block_gym_list_item, null);
			holder.nameText = ((TextView)(view.findViewById(R.id.tv_gymname))); 
			holder.scoreText = ((TextView)(view.findViewById(R.id.tv_gymscore))); 
			holder.rewardLeftText = ((TextView)(view.findViewById(R.id.tv_rewardl))); 
			holder.totalRewardText = ((TextView)(view.findViewById(R.id.tv_gymtotalReward))); 
			holder.rewardRightText = ((TextView)(view.findViewById(R.id.tv_rewardr))); 
			holder.distanceText = ((TextView)(view.findViewById(R.id.tv_gymdistance))); 
			holder.addressText = ((TextView)(view.findViewById(R.id.tv_gymaddress)));
			holder.headImage = ((RoundImageView)(view.findViewById(R.id.img_head)));
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		String url = gyms.get(pos).getShow_image();
		// Missing or empty image paths give a null URL; other paths get the fixed server prefix.
		url = StringUtils2.defaultIfEmpty(url, null) == null ? null : "http://fitness.example/"+url;
			//设置标签
			holder.headImage.setTag(url);
			// The head image view has just been tagged with this URL, so code holding the view can
			// tell which URL it was last bound to.
			d_2.a().a(url,holder.headImage);

			// Missing score and reward default to "0"; the score must parse as a double, or
			// Double.valueOf throws.
			String score = StringUtils2.defaultIfEmpty(gyms.get(pos).getScore(),"0");
			String reward = StringUtils2.defaultIfEmpty(gyms.get(pos).getTotal_reward(),"0");
			// Example: score "4.36" is passed as 4.36, with 1, to NetworkUtils2.round.
			Double roundedScore = NetworkUtils2.round(Double.valueOf(score),1);
			
			//设置数据
			holder.nameText.setText(gyms.get(pos).getName());
			// A zero result hides the score; any other non-null result is shown through the
			// gymscore format string.
			if (roundedScore != null && roundedScore == 0){
				holder.scoreText.setVisibility(View.GONE);
			}else if(roundedScore !=null){
				holder.scoreText.setVisibility(View.VISIBLE);
				String scoreString = String.format(context.getResources().getString(R.string.gymscore),roundedScore);
				holder.scoreText.setText(String.format(scoreString));
			}
			
			// Only the exact string "0" hides the three reward views, so a value such as "0.0" is
			// still shown.
			if (reward.equals("0")){
				holder.totalRewardText.setVisibility(View.GONE);
				holder.rewardLeftText.setVisibility(View.GONE);
				holder.rewardRightText.setVisibility(View.GONE);
			}else{
				holder.totalRewardText.setVisibility(View.VISIBLE);
				holder.rewardLeftText.setVisibility(View.VISIBLE);
				holder.rewardRightText.setVisibility(View.VISIBLE);
				holder.totalRewardText.setText(reward);
			}
			
			holder.addressText.setText(gyms.get(pos).getAddress());
			
			//坐标为空时取0
			String longitude2 = StringUtils2.defaultIfEmpty(gyms.get(pos).getLongitude(), "0");
			// Missing coordinates default to 0, placing the gym at latitude 0, longitude 0 for the
			// distance.
			String latitude2 = StringUtils2.defaultIfEmpty(gyms.get(pos).getLatitude(), "0");
			if(this.currentLocation != null){
				// AMapLocation is a Location subclass, so it can be copied into a plain Location;
				// distanceTo then returns meters to a second Location built from the gym's
				// coordinates.
				Location locationA = new Location(currentLocation);
				Location locationB = new Location("gps");
				locationB.setLatitude(Double.valueOf(latitude2));
				locationB.setLongitude(Double.valueOf(longitude2));
				double distance = locationA.distanceTo(locationB);
				holder.distanceText.setText(DistanceFormatter.format(distance));
			}else{
				// Without a current location, the distance text is hidden.
				holder.distanceText.setVisibility(View.GONE);
			}
			
		return view;
	}
	/**修改数据源的方法*/
	public void updateGyms(List<Gym> list){  
		// Replaces the list reference only; notifyDataSetChanged must follow for the list to
		// redraw.
		this.gyms = list;
	}
	public class ViewHolder{
		public TextView nameText;
		public TextView scoreText;
		public TextView rewardLeftText;
		public TextView totalRewardText;
		public TextView rewardRightText;
		public TextView distanceText;
		public TextView addressText;
		public RoundImageView headImage;
	}
	
}
