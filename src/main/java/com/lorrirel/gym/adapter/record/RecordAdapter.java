/*
 * Lists exercise records in a ListView and expects records of one month to sit next to each other.
 * Each row caches its six TextViews in a ViewHolder stored as the view tag. A yyyy年MM月 header
 * appears only when a record's month differs from the previous record's. Type, date, distance,
 * duration and heat are formatted from the record's string fields.
 */
package com.lorrirel.gym.adapter.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.ui.record.RecordsActivity;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录列表：按月分组，每月第一条记录上显示月份
 */
public class RecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Record> records = new ArrayList<Record>();
	// 月份（yyyy-MM），与records的分组顺序一致
	private List<String> monthKeys;
	private RecordsActivity activity;

	public RecordAdapter(Context context, List<Record> records, List<String> monthKeys,
			RecordsActivity activity) {
		this.context = context;
		this.records = records;
		this.monthKeys = monthKeys;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Record record = records.get(pos);
		ViewHolder holder;
		// A new row is inflated and its views are looked up once; a recycled row gets them back
		// from its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.block_my_records_item, null);
			holder.monthText = (TextView) view.findViewById(R.id.tv_month);
			holder.typeText = (TextView) view.findViewById(R.id.tv_typename);
			holder.dateText = (TextView) view.findViewById(R.id.tv_time_detail);
			holder.distText = (TextView) view.findViewById(R.id.tv_dist);
			holder.timeText = (TextView) view.findViewById(R.id.tv_minute);
			holder.heatText = (TextView) view.findViewById(R.id.tv_heat);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 与上一条不同月份时显示月份标题
		String month = DateUtils.formatDate(record.getExercise_time(), "yyyy-MM");
		// Position 0 has no previous record, so lastMonth is null and month.equals(null) is false,
		// and the first row always shows its header. If rows 1 and 2 share a month, row 2 hides
		// it.
		String lastMonth = pos > 0 ? DateUtils.formatDate(records.get(pos - 1).getExercise_time(), "yyyy-MM") : null;
		if (!month.equals(lastMonth)) {
			holder.monthText.setVisibility(View.VISIBLE);
			holder.monthText.setText(DateUtils.formatDate(record.getExercise_time(), "yyyy年MM月"));
		} else {
			// GONE rather than INVISIBLE, so rows without a header take no space. Both branches
			// set visibility because a recycled row may still show an old header.
			holder.monthText.setVisibility(View.GONE);
		}
		holder.typeText.setText(StringUtils2.defaultIfEmpty(record.getType(), ""));
		holder.dateText.setText(DateUtils.formatDate(record.getExercise_time(), "MM-dd HH:mm"));
		// dist is parsed as a double and printed with two decimals, so "3.5" becomes "3.50公里".
		holder.distText.setText(String.format("%.2f公里", Double.parseDouble(record.getDist())));
		holder.timeText.setText(DateComparer.formatDuration(Long.parseLong(record.getTime())));
		// Heat is printed with one decimal and then passed through stripTrailingZeros before "大卡"
		// is appended.
		holder.heatText.setText(StringUtils2.stripTrailingZeros(String.format("%.1f", Double.parseDouble(record.getHeat()))) + "大卡");
		return view;
	}

	/** 修改数据源 */
	public void setRecords(List<Record> records) {
		this.records = records;
	}

	public final class ViewHolder {
		public TextView monthText;
		public TextView typeText;
		public TextView dateText;
		public TextView distText;
		public TextView timeText;
		public TextView heatText;
	}
}
