/*
 * Binds FriendsRank entries to ranking rows with an avatar, name, rank badge and a value with a
 * unit label. getView inflates or recycles a row and builds the avatar URL, which it hands with
 * the image view and the c_2 options to the injected d_2. It then picks the rank badge from the
 * parsed rank and appends a unit chosen by unitType. getCount treats a null list as empty, but
 * getItem and getView read the list directly.
 */
package com.lorrirel.gym.adapter.gym;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.rank.FriendsRank;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class FriendsRankAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<FriendsRank> ranks;
	/**
	 * Chooses the unit suffix in getView; it is compared with equals, so it must be non-null once
	 * rows are drawn.
	 */
	private String unitType = null;
	public List<FriendsRank> getRanks() {
		return ranks;
	}
	public void setRanks(List<FriendsRank> ranks) {
		this.ranks = ranks;
	}

	private d_2 imageLoader;
	private c_2 displayOptions;
	public FriendsRankAdapter(Context context,List<FriendsRank> ranks,ListView listView,c_2 displayOptions,d_2 imageLoader,String unitType){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.ranks = ranks;
		this.unitType = unitType;
		this.displayOptions = displayOptions;
		this.imageLoader = imageLoader;
  	}
	
	@Override
	public int getCount() {
		return ranks!=null?ranks.size():0;
	}
	
	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			//加载列表项布局
			view = inflater.inflate(R.layout.block_rank_friends_item, null);
			holder.nameText = ((TextView)(view.findViewById(R.id.tv_name))); 
			holder.rankText = ((TextView)(view.findViewById(R.id.tv_rank))); 
			// Keeps the layout's original params so every bind can restore them before the
			// rank-specific branch runs.
			holder.rankParams = holder.rankText.getLayoutParams();
			holder.valueText = ((TextView)(view.findViewById(R.id.tv_lable)));
			holder.headImage = ((RoundImageView)(view.findViewById(R.id.img_head)));
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		String url = ranks.get(pos).getImg();
		// An empty or missing image path yields a null URL; otherwise the path is appended to a
		// fixed server prefix.
		url = StringUtils2.defaultIfEmpty(url, null) == null ? null : "http://fitness.example/"+url;
		imageLoader.a(url,holder.headImage,displayOptions);
		
			holder.nameText.setText(ranks.get(pos).getName());
			holder.rankText.setText(ranks.get(pos).getRank());
			// A missing value is shown as 0.
			String value = StringUtils2.defaultIfEmpty(ranks.get(pos).getValue(),"0");
			// The rank string must be a decimal integer, or parseInt throws.
			int rank = Integer.parseInt(ranks.get(pos).getRank());
			// Restoring the original params undoes the margin-bearing params that a recycled row
			// may have received for a rank of 100 or more.
			holder.rankText.setLayoutParams(holder.rankParams);
			// Ranks 1 to 3 get their own badges, 4 to 99 a small badge, and 100 and up a larger
			// one with 6-pixel margins; ranks of 0 or below keep whatever background the row
			// already had.
			if (rank == 1) {
				holder.rankText.setText("1");
				holder.rankText.setBackground(context.getResources().getDrawable(
						R.drawable.ranking_bg));
			} else if (rank == 2) {
				holder.rankText.setText("2");
				holder.rankText.setBackground(context.getResources().getDrawable(
						R.drawable.ranking_bg_silver));
			} else if (rank == 3) {
				holder.rankText.setText("3");
				holder.rankText.setBackground(context.getResources().getDrawable(
						R.drawable.ranking_bg_copper));
			} else if(rank > 3 && rank < 100){
				holder.rankText.setBackground(context.getResources().getDrawable(
						R.drawable.ranking_bg_other_small));
			} else if(rank >= 100){
				holder.rankText.setBackground(context.getResources().getDrawable(
						R.drawable.ic_ranking_bg_other));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(6, 6, 6, 6);
				holder.rankText.setLayoutParams(params);
			}
			
			// Unit types "0", "1" and "2" all append km, and the empty string appends the
			// kilocalorie label; any other type leaves the value bare. Example: value "12" with
			// type "1" shows "12 km".
			if (this.unitType.equals("0")){
				value = value+" km";
			}else if(this.unitType.equals("1")){
				value = value+" km";
			}else if(this.unitType.equals("2")){
				value = value+" km";
			}else if(this.unitType.equals("")){
				value = value+" 大卡";
			}
			holder.valueText.setText(value);
			
		return view;
	}
	/**修改数据源的方法*/
	public void updateRanks(List<FriendsRank> list){  
		// Replaces the list reference without notifying; the caller must call
		// notifyDataSetChanged.
		this.ranks = list;
	}
	public final class ViewHolder{
		public TextView nameText;
		public TextView rankText;
		public ViewGroup.LayoutParams rankParams;
		public TextView valueText;
		public RoundImageView headImage;
	}
	
}
