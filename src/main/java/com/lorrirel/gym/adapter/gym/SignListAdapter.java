/*
 * Binds a list of sign records to list rows and groups them under month headers. The constructor
 * builds positionMap, which maps each given month string to a row index by comparing it with every
 * sign's create time in "yy-MM" form. getView reuses row views through a SignHolder stored as the
 * view's tag. It shows a "yyyy年MM月" header only on a row whose month differs from the row above
 * it. That header logic reads the list in the order it is given, so same-month signs need to sit
 * next to each other for one header per month.
 */
package com.lorrirel.gym.adapter.gym;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Sign;
import com.cyrevia.app.listener.OnViewsChangedListener;
import com.cyrevia.app.text.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Sign> signs = new ArrayList<Sign>();
	/**
	 * Keys are the "yy-MM" strings from the constructor's months list. A month that matches no
	 * sign gets no entry. The map is package-private and can be swapped through setPositionMap.
	 */
	Map<String, Integer> positionMap;
	private OnViewsChangedListener callback;
	private List<String> months = new ArrayList<String>();

	public SignListAdapter(Context context,
			List<Sign> signs, List<String> months, OnViewsChangedListener callback) {
		super();
		this.context = context;
		this.signs = signs;
		this.months = months;
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
		positionMap = new HashMap<String, Integer>();
		
		// Maps each month to the position of the last sign made in it
		for (int i = 0; i < this.months.size(); i++) {
			
			// Every sign is checked against every month, so a later match overwrites an earlier
			// one. With months [M] and signs 0 and 1 both formatting to M, the entry ends as 1.
			// The constructor makes one format call for each month and sign pair.
			for (int j = 0; j < this.signs.size(); j++) {
				
				String tempMonth = DateUtils.format(signs.get(j).getCreateTime(), 
						"yy-MM");
				if (tempMonth.equals(months.get(i))) {
					positionMap.put(months.get(i), j);
				}
			}
		}
	}

	public Map<String, Integer> getPositionMap() {
		return positionMap;
	}

	public void setPositionMap(Map<String, Integer> positionMap) {
		this.positionMap = positionMap;
	}

	private void sortByTime(List<Sign> signs) {
		long time1 = 0, time2 = 0;
		for (int i = 0; i < signs.size() - 1; i++)
			for (int j = i + 1; j < signs.size(); j++) {
				time1 = Long.parseLong(signs.get(i).getCreateTime());
				time2 = Long.parseLong(signs.get(j).getCreateTime());
				if (time1 < time2) {
					Sign temp = signs.get(i);
					signs.set(i, signs.get(j));
					signs.set(j, temp);
				}
			}
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Sign signE = signs.get(position);
		SignHolder holder;
		// A null convertView means a fresh row, so the three TextViews are looked up once and
		// cached. A reused row gets its holder back from the tag instead.
		if (convertView == null) {
			holder = new SignHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.block_my_signs_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.gymNameView = (TextView) convertView
					.findViewById(R.id.tv_gymname);
			convertView.setTag(holder);
		} else {
			holder = (SignHolder) convertView.getTag();
		}

		String nowMonth = DateUtils.format(signs.get(position).getCreateTime(), 
				"yyyy年MM月");
		// The single space never equals a formatted month, so row 0 always shows its header. Every
		// later row is compared with the row directly above it.
		String preMonth = " ";
		if (position - 1 >= 0) {
			preMonth = DateUtils.format(signs.get(position - 1).getCreateTime(), 
					"yyyy年MM月");
		} 

		if (!preMonth.equals(nowMonth)) {
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(nowMonth);
		} else {
			// The header is hidden explicitly because a reused row may still have it visible from
			// its previous position.
			holder.titleView.setVisibility(View.GONE);
		}
		holder.timeView.setText(DateUtils.format(signE.getCreateTime(),
				"yyyy-MM-dd HH:mm"));
		holder.gymNameView.setText(signE.getGymName());
		return convertView;
	}

	/**
	 * Only the list is swapped here. positionMap keeps the entries built in the constructor.
	 */
	public void setSigns(List<Sign> signs) {
		this.signs = signs;
	}

	public final class SignHolder {
		public TextView titleView;
		public TextView timeView;
		public TextView gymNameView;
	}

}
