package com.lorrirel.gym.adapter.global;

import android.content.Context;
import android.widget.ListView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.SpinnerItem;

import java.util.List;

/**
 * 地区选择列表 of the profile's region picker: AreaAdapter with the check row.
 */
public class AreaCheckAdapter extends AreaAdapter {

	public AreaCheckAdapter(Context context, List<SpinnerItem> areas, int selectedPosition, ListView listView) {
		super(context, areas, selectedPosition);
		itemLayout = R.layout.block_area_check_item;
	}
}
