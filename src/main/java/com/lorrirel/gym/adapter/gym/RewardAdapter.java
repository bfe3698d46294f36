/*
 * Shows Reward entries newest first, with a year header above the first entry of each year, and
 * builds a map from each string in months to a row index. The constructor sorts the caller's list
 * in place before storing it. It then fills indexMap by matching months entries against each
 * reward's year. getView relies on that order for its headers. setRewards swaps the list without
 * re-sorting or rebuilding indexMap.
 */
package com.lorrirel.gym.adapter.gym;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Reward;
import com.cyrevia.app.listener.OnViewsChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Reward> rewards = new ArrayList<Reward>();
private List<String> months = new ArrayList<String>();
	Map<String, Integer> indexMap;
	
	public Map<String, Integer> getIndexMap() {
		return indexMap;
	}

	public void setIndexMap(Map<String, Integer> indexMap) {
		this.indexMap = indexMap;
	}

	private OnViewsChangedListener dataCallback;
	
	public RewardAdapter(Context context,List<Reward> rewards, List<String> months,OnViewsChangedListener dataCallback){
		// Sorting happens in place on the passed list, so the caller's list order changes too.
		sortRewards(rewards);
		this.context = context;
		this.rewards = rewards;
		this.months = months;
		inflater = LayoutInflater.from(context);
		this.dataCallback = dataCallback;
		indexMap = new HashMap<String, Integer>();
		// Later matches overwrite earlier ones, so each key ends up at the last index whose year
		// equals it, which after the descending sort is that year's oldest entry; strings matching
		// no reward get no key.
		for (int i = 0; i < months.size(); i++) {
			for (int k = 0; k < rewards.size(); k++) {
				if (this.rewards.get(k).getYear().equals(months.get(i))) {
					indexMap.put(months.get(i), k);
				}
			}
		}
  	}
	// 按年月从新到旧排序
	private void sortRewards(List<Reward> aList) {
		// Compares every pair and swaps when the later entry is newer, giving a descending order.
		// The key is year times 12 plus month: year 1 month 11 gives 23 and year 2 month 1 gives
		// 25, so the year 2 entry moves ahead. Year and month must parse as longs.
		for (int i = 0; i < aList.size() - 1; i++) {
			for (int j = i + 1; j < aList.size(); j++) {
				long m = (Long.parseLong(aList.get(i).getYear()) * 12)
						+ Long.parseLong(aList.get(i).getMonth());
				long n = (Long.parseLong(aList.get(j).getYear()) * 12)
						+ Long.parseLong(aList.get(j).getMonth());
				if (m < n) {
					Reward temp = aList.get(i);
					aList.set(i, aList.get(j));
					aList.set(j, temp);
				}
			}
		}
	}
	
	
	
	@Override
	public int getCount() {
		return rewards.size();
	}
	@Override
	public Object getItem(int position) {
		return rewards.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder;
		Reward datas = rewards.get(pos);
		if (view == null) {
			holder = new ViewHolder();
			//加载列表项布局
			view = LayoutInflater.from(context).inflate(R.layout.block_my_rewards_item,
					null);
			holder.titleText = ((TextView)(view.findViewById(R.id.tv_title))); 
			holder.monthText = ((TextView)(view.findViewById(R.id.tv_month)));
			holder.gymNameText = ((TextView)(view.findViewById(R.id.tv_gymname)));
			holder.rewardText = ((TextView)(view.findViewById(R.id.tv_reward)));
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		
		}
			String itemYear = rewards.get(pos).getYear();
			String lastItemYear = "";
				// Row 0 compares with a single space, so it always gets a header; later rows get
				// one only when their year differs from the row above.
				if (pos - 1 >= 0) {
					lastItemYear = rewards.get(pos - 1).getYear();
				} else {
					lastItemYear = " ";
				}
				if (!lastItemYear.equals(itemYear)) {
					holder.titleText.setVisibility(View.VISIBLE);
					holder.titleText.setText(itemYear+" 年");
				} else {
					// Hidden explicitly because a recycled row may still carry an earlier header.
					holder.titleText.setVisibility(View.GONE);
				}
			
				holder.monthText.setText(datas.getMonth()+" 月");
				holder.rewardText.setText(datas.getReward()+" 元");
				holder.gymNameText.setText(datas.getGymName());
			
		
		return view;
	}
	/**修改数据源的方法*/
	public void setRewards(List<Reward> rewards){  
		// notifyDataSetChanged must follow for the list to redraw.
		this.rewards = rewards;
	}
	public final class ViewHolder{
		public TextView titleText;
		public TextView monthText;
		public TextView rewardText;
		public TextView gymNameText;
	}
	
}
