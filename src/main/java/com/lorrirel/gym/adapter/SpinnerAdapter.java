/*
 * Adapts a list of SpinnerItem entries by building a new horizontal LinearLayout row in code on
 * every getView call; convertView is never reused. Each row holds two fixed-width TextViews, one
 * showing the name and one holding the id but hidden, so only the name is visible.
 */
package com.lorrirel.gym.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrirel.gym.beans.SpinnerItem;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

	private Context context;
	private List<SpinnerItem> items;

	public SpinnerAdapter(Context context, List<SpinnerItem> items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SpinnerItem item = items.get(position);
		return new SpinnerItemView(context, item);
	}

	class SpinnerItemView extends LinearLayout {

		public SpinnerItemView(Context context, SpinnerItem item) {
			super(context);
			this.setOrientation(HORIZONTAL);

			// The width of 200 and the margins (1 on the left and right, 10 on the top and bottom)
			// are raw pixels, not density-independent units.
			LayoutParams nameParams = new LayoutParams(200,
					LayoutParams.WRAP_CONTENT);
			nameParams.setMargins(1, 10, 1, 10);
			TextView tvName = new TextView(context);
			tvName.setText(item.getName());
			addView(tvName, nameParams);

			LayoutParams codeParams = new LayoutParams(200,
					LayoutParams.WRAP_CONTENT);
			codeParams.setMargins(1, 10, 1, 10);
			TextView tvCode = new TextView(context);
			tvCode.setText(item.getId());
			addView(tvCode, codeParams);

			// GONE rather than INVISIBLE, so the hidden id text takes up no space in the row.
			tvCode.setVisibility(android.view.View.GONE);
		}
	}

}
