/*
 * Binds a list row to each PlanTask. A row shows a background chosen by type code, the publish
 * date, how many people accepted, the start and end dates, and a valid or expired label chosen by
 * the isOver flag. Row views are reused through a PlanTaskHolder stored as the view's tag, and the
 * TextView lookups happen only when a row is inflated.
 */
package com.lorrirel.gym.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.PlanTask;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class PlanTaskAdapter extends BaseAdapter {
	private List<PlanTask> tasks ;
	private LayoutInflater inflater;
	
	public PlanTaskAdapter(Context context,List<PlanTask> tasks) {
		inflater =  LayoutInflater.from(context);	
		this.tasks = tasks;
	}

	@Override
	public int getCount() {		
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {		
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewgroup) {
		
		PlanTaskHolder holder;
		if(convertView==null){
			holder = new PlanTaskHolder();	
			convertView = inflater.inflate(R.layout.block_my_plan_task_item, null);
	        holder.publishView = (TextView) convertView.findViewById(R.id.tv_publishTime);
	        holder.acceptView = (TextView) convertView.findViewById(R.id.tv_accept);
	        holder.startView = (TextView) convertView.findViewById(R.id.tv_startTime);
	        holder.endView = (TextView) convertView.findViewById(R.id.tv_endTime);
	        holder.expiredView = (TextView) convertView.findViewById(R.id.tv_isExpired);
	        
	        holder.headImage = (RoundImageView) convertView.findViewById(R.id.img_head);
	
			convertView.setTag(holder);
		}else{
			holder = (PlanTaskHolder) convertView.getTag();
		}
		String str=null;
		// getTypeCode must not be null, or the equals calls below throw.
		str=tasks.get(position).getTypeCode();
		
		
		// Codes "0", "1" and "2" each select a background drawable. Any other code sets nothing,
		// so the row keeps the background it already had.
		if(str.equals("0")){
			holder.headImage.setBackgroundResource(R.drawable.head_bg_walk);
			
			}else if(str.equals("1")){
				holder.headImage.setBackgroundResource(R.drawable.head_bg_run);
			}else if(str.equals("2")){
				holder.headImage.setBackgroundResource(R.drawable.head_bg_bike);
			}
		
		// An empty create time falls back to "0". The value must be numeric, or Long.valueOf
		// throws. It is divided by 1000 before formatDate, so "1500" becomes 1.
		holder.publishView.setText(DateUtils.formatDate(Long.valueOf(StringUtils2.defaultIfEmpty(tasks.get(position).getCreateTime(), "0"))/1000));
        holder.acceptView.setText("已接受 " + tasks.get(position).getAcceptCount() + " 人");
        holder.startView.setText(DateUtils.format(tasks.get(position).getStartTime(),
		          "yyyy-MM-dd"));
        holder.endView.setText(DateUtils.format(tasks.get(position).getEndTime(),
		          "yyyy-MM-dd"));
       
        
        // isOver must not be null. "0" gives the valid label and colour, "1" gives the expired
        // ones, and any other value leaves the label as it was.
        String exp=tasks.get(position).getIsOver();
       if(exp.equals("0")){
    	   holder.expiredView.setText(" 有效 ");
           holder.expiredView.setBackgroundResource(R.color.sys_item_notout_new);
    	   
       }else if(exp.equals("1")){
    	   holder.expiredView.setText(" 过期 ");
           holder.expiredView.setBackgroundResource(R.color.sys_item_out_new);
       }
		
		return convertView;
	}
	public void setTasks(List<PlanTask> tasks) {
		this.tasks = tasks;
	}
	/**
	 * The holder is cached on the row view so getView finds its views without searching again.
	 */
	public final class PlanTaskHolder{
		public RoundImageView headImage;
	    public TextView publishView;
	    public TextView acceptView;
	    public TextView startView;
	    public TextView endView;
	    public TextView expiredView;
	}


}
