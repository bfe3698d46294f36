/*
 * Builds one pager page for each MotionPlan. Each page shows the remaining or exceeded distance,
 * the finished and total distance, the start~end range as "MM/dd", the percent finished, the type
 * name and the initiator. Pages come from the base class through createView and read their plan
 * with getItemAt. A click on a page reaches the registered OnItemClickListener with that page's
 * position.
 */
package com.lorrirel.gym.adapter.plan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.AbstractViewPagerAdapter;
import com.lorrirel.gym.beans.main.MotionPlan;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.NetworkUtils2;

import java.util.List;

public class MainViewPagerAdapter extends AbstractViewPagerAdapter<MotionPlan> {
	/**
	 * Assigned only by the two-argument constructor, and createView inflates its layout with it.
	 */
	private Context context;
	private OnItemClickListener listener;
	public MainViewPagerAdapter(List<MotionPlan> datas) {
		super(datas);
	}

	public MainViewPagerAdapter(List<MotionPlan> plans, Context context) {
		super(plans);
		this.context = context;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	private class PositionClickListener implements
			android.view.View.OnClickListener {
		int position;

		public PositionClickListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The listener is read when the click happens, so calling setItemClickListener after
			// pages exist still takes effect. While it is null, clicks do nothing.
			if (MainViewPagerAdapter.this.listener != null) {
				listener.onItemClick(position);
			}
		}

	}

	@Override
	public View createView(int position) {
		View view = View.inflate(context, R.layout.main_block_item, null);
		TextView remainTV = (TextView) view.findViewById(R.id.tv_remain);
		TextView remainTextTV = (TextView) view.findViewById(R.id.tv_remain_text);
		TextView finishedTV = (TextView) view.findViewById(R.id.tv_finished);
		TextView timeTV = (TextView) view.findViewById(R.id.tv_time);
		TextView mileageTV = (TextView) view.findViewById(R.id.tv_mileage);
		TextView percentTV = (TextView) view.findViewById(R.id.tv_percentage);
		TextView typenameTV = (TextView) view.findViewById(R.id.tv_typename);
		TextView pubTV = (TextView) view.findViewById(R.id.tv_publisher);
		double leftover = 0;
		double percent = 0;
		String disnum = getItemAt(position).getDistance(), finishedDis = getItemAt(
				position).getFinishedDist();
		// Parsing happens only when both strings are non-empty and not the text "null". Otherwise
		// leftover and percent stay 0, and the page shows a remaining distance of 0.0 km.
		if (!disnum.equals("")&&!disnum.equals(null)&&!disnum.equals("null") && !finishedDis.equals("")&&!finishedDis.equals(null)&&!finishedDis.equals("null")) {
			// Example: a distance of "10" and a finished distance of "12.5" give a leftover of
			// -2.5. The page then shows 2.5 km labelled as exceeded, with a percent of 125.
			leftover = Double.valueOf(disnum) - Double.valueOf(finishedDis);
			leftover = NetworkUtils2.roundTo(Double.valueOf(leftover), 2);
			if (Double.valueOf(finishedDis) > 0) {
				NetworkUtils2.roundTo(Double.valueOf(leftover / Double.valueOf(disnum)), 2);
			}
			// This guard skips the division when the total is zero, so percent stays 0.
			if (Float.valueOf(disnum) != 0) {
				percent = Float.valueOf(finishedDis)
						/ Float.valueOf(disnum) * 100;
			}
		}
		pubTV.setText(getItemAt(position).getInitiator());
		// A negative leftover is shown as its absolute value, and the label switches from
		// remaining to exceeded.
		if (leftover >= 0) {
			remainTV.setText(String.valueOf(leftover) + " km");
			remainTextTV.setText("还剩");
		} else {
			remainTV.setText(String.valueOf(-leftover) + " km");
			remainTextTV.setText("超额");
		}
		finishedTV.setText(getItemAt(position).getFinishedDist() + " km");
		mileageTV.setText(getItemAt(position).getDistance() + " km");
		timeTV.setText(DateUtils.format(getItemAt(position).getStartTime(),
				"MM/dd")
				+ "~"
				+ DateUtils.format(getItemAt(position).getEndTime(), "MM/dd"));
		percentTV.setText(String
				.valueOf((double) NetworkUtils2.roundTo(Double.valueOf(percent),
						1)) + "%");
		typenameTV.setText(getItemAt(position).getTypeName());
		// Each page gets its own listener that carries the page's position.
		view.setOnClickListener(new PositionClickListener(position));
		return view;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
}
