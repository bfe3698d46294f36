/*
 * Lists area names for a ListView using the row layout in itemLayout. The row at selectedPosition
 * is shaded light gray and every other row is white. A subclass swaps the row layout by setting
 * itemLayout in its constructor.
 */
package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.SpinnerItem;

import java.util.List;

/**
 * 地区列表 (省/市/区): the names, with the chosen row marked.
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private List<SpinnerItem> areas;
	private int selectedPosition;
	/** 行布局: AreaCheckAdapter uses its own row */
	int itemLayout = R.layout.block_area_list_item;

	public AreaAdapter(Context context, List<SpinnerItem> areas, int selectedPosition) {
		this.context = context;
		this.areas = areas;
		this.selectedPosition = selectedPosition;
	}

	/**
	 * Only stores the index. The rows show the new shading once the caller refreshes the list, for
	 * example with notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(itemLayout, null);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(areas.get(position).getName());
		// Both colours are set on every call because a recycled row may still carry the shading of
		// its previous position.
		view.setBackgroundResource(position == selectedPosition ? R.color.light_gray : R.color.white);
		return view;
	}
}
