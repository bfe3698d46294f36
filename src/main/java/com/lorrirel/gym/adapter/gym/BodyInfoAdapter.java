/*
 * Binds a list of BodyInfo2 body-measurement records to list rows and shows a year-month header
 * above the first record of each month run. getView inflates a row or recycles one through
 * ViewHolder. It then compares the record's formatted creation month with the previous record's
 * and fills the date, weight, bust, waist and hip texts. The list is read by position on every
 * call, so it must be kept in display order.
 */
package com.lorrirel.gym.adapter.gym;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.BodyInfo2;
import com.cyrevia.app.text.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BodyInfoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<BodyInfo2> bodyInfos = new ArrayList<BodyInfo2>();
	
	/**
	 * Only read and written through the accessors below; getView does not consult it.
	 */
	Map<String, Integer> indexMap;
	
	public Map<String, Integer> getIndexMap() {
		return indexMap;
	}

	public void setIndexMap(Map<String, Integer> indexMap) {
		this.indexMap = indexMap;
	}

	public BodyInfoAdapter(Context context,List<BodyInfo2> bodyInfos){
		this.context = context;
		this.bodyInfos = bodyInfos;
		inflater = LayoutInflater.from(context);
  	}
	
	@Override
	public int getCount() {
		return bodyInfos.size();
	}
	@Override
	public Object getItem(int position) {
		return bodyInfos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		 BodyInfo2 bodyInfo = bodyInfos.get(pos);
		ViewHolder holder;
		// A null view means no recycled row is available, so the layout is inflated and its
		// TextViews are looked up once into a holder stored as the view tag; recycled rows get the
		// holder back from the tag.
		if (view == null) {
			holder = new ViewHolder();
			//加载列表项布局
			view = inflater.inflate(R.layout.block_user_health_item, null);
			holder.titleText = ((TextView)(view.findViewById(R.id.tv_title))); 
			holder.timeText = ((TextView)(view.findViewById(R.id.tv_time)));
			holder.weightText = ((TextView)(view.findViewById(R.id.tv_weight)));
			holder.bustText = ((TextView)(view.findViewById(R.id.tv_bust)));
			holder.waistText = ((TextView)(view.findViewById(R.id.tv_waist)));
			holder.hipText = ((TextView)(view.findViewById(R.id.tv_hips)));
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		String itemtime = DateUtils.formatDate(bodyInfos.get(pos).getCreateTime(),"yyyy年MM月");
		String lastItemtime = "";
		// Position 0 compares against a single space, which never equals a formatted month, so the
		// first row always shows its header. For records created in months A, A, B, headers appear
		// on rows 0 and 2 only.
		if (pos - 1 >= 0) {
			lastItemtime = DateUtils.formatDate(bodyInfos.get(pos - 1).getCreateTime(),"yyyy年MM月");
		} else {
			lastItemtime = " ";
		}
		if (!lastItemtime.equals(itemtime)) {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(itemtime);
		} else {
			// Hidden explicitly because a recycled view may still show a header from an earlier
			// position.
			holder.titleText.setVisibility(View.GONE);
		}
		
		holder.timeText.setText(DateUtils.formatDate(bodyInfo.getCreateTime(),"yyyy-MM-dd"));
			
			// A literal "null" string is treated the same as a missing weight, so only the label
			// is shown.
			if(bodyInfo.getWeight() != null && !bodyInfo.getWeight().equals("null") ){
				holder.weightText.setText("体重(kg):  "+bodyInfo.getWeight());
			}else{
				holder.weightText.setText("体重(kg):");
			}
			holder.bustText.setText(bodyInfo.getBust());
			holder.waistText.setText(bodyInfo.getWaist());
			holder.hipText.setText(bodyInfo.getHip());
			
		// Stores the record on the time view so code holding that view can read it back with
		// getTag.
		holder.timeText.setTag(bodyInfo);
		return view;
	}
	/**修改数据源的方法*/
	public void setBodyInfos(List<BodyInfo2> bodyInfos){  
		// Replaces the list reference only; notifyDataSetChanged must follow for the list to
		// redraw.
		this.bodyInfos = bodyInfos;
	}
	public final class ViewHolder{
		public TextView titleText;
		public TextView timeText;
		public TextView weightText;
		public TextView bustText;
		public TextView waistText;
		public TextView hipText;
	}
	
}
