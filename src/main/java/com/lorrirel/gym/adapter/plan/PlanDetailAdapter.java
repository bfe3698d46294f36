/*
 * Binds one list row to each member's PlanFinishStatus. A row shows the avatar, the display name,
 * the finished distance, the distance left or exceeded, and the percent of the adapter-wide
 * totalDistance. Row views are reused through a PlanDetailHolder tag. The avatar address is the
 * status's head_image path appended to a fixed base address, and it is handed to d_2.a()'s a(...)
 * together with the image view.
 */
package com.lorrirel.gym.adapter.plan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.a.b.d_2;
import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.PlanFinishStatus;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.RoundImageView;

import java.util.List;

public class PlanDetailAdapter extends BaseAdapter{
	private List<PlanFinishStatus> statuses;
	private LayoutInflater inflater;
	/**
	 * One total applies to every row. If it is null, empty or the text "null", the distance texts
	 * are blanked and the percent shows 0%.
	 */
	private String totalDistance = null;
	private Context context;
	
	public PlanDetailAdapter(Context context, List<PlanFinishStatus> statuses,String totalDistance) {
		this.context=context;
		inflater =  LayoutInflater.from(context);	
		this.statuses = statuses;
		this.totalDistance=totalDistance;
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public Object getItem(int position) {
		return statuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PlanDetailHolder holder ;
		
		if(convertView == null){
			holder = new PlanDetailHolder();
			convertView = inflater.inflate(R.layout.block_plan_task_detail_item, null);
	        holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
	        holder.finishedView = (TextView)convertView.findViewById(R.id.tv_finish);
	        holder.leftView = (TextView)convertView.findViewById(R.id.tv_lave);
	        holder.finishedDistView = (TextView)convertView.findViewById(R.id.tv_finishedDist);
	        holder.headImage= (RoundImageView)convertView.findViewById(R.id.img_head);
	        holder.leaveOrExceedView=(TextView)convertView.findViewById(R.id.tv_leave_or_exceed);
	        holder.feedbackLayout=(LinearLayout)convertView.findViewById(R.id.srl_more_feedback);
	        holder.headlineView=(View)convertView.findViewById(R.id.headline);
	        holder.lineView=(View)convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		}else{
			holder = (PlanDetailHolder) convertView.getTag();
		}
		d_2 imageLoader=d_2.a();
		String imgUrl = null;
		
		int length=statuses.size();
		// Every row before the last shows the headline and hides the bottom line. The last row
		// only makes its bottom line visible.
		if(position>=0&&position<length-1){
			holder.headlineView.setVisibility(View.VISIBLE);
			holder.lineView.setVisibility(View.GONE);
		}
		if(position==length-1){
			holder.lineView.setVisibility(View.VISIBLE);
		}
		String imageUri=statuses.get(position).getHead_image();
		// The URL is built only when head_image has content. Otherwise null goes to the loader for
		// this row.
		if(StringUtils2.defaultIfEmpty(imageUri, null) != null){
			imgUrl = "http://fitness.example/"+imageUri;
		}
		
		String url=imgUrl;
		imageLoader.a(url, holder.headImage);
        holder.nameView.setText(statuses.get(position).getDisplay_name());
        
        if(totalDistance==null||totalDistance.equals("")||totalDistance.equals("null")){
        	holder.finishedView.setText("");
			holder.leftView.setText("");
			holder.finishedDistView.setText("0%");
        }else{
        double totalDis=Double.parseDouble(totalDistance);
        // finishedDist must parse as a number here, or parseDouble throws NumberFormatException.
        double finishedDis=Double.parseDouble(statuses.get(position).getFinishedDist());
        double leftDis=totalDis-Double.parseDouble(statuses.get(position).getFinishedDist());
        // Example: a total of "20" and a finished distance of "5" give 15 left and 25 percent. A
        // finished distance of "25" gives -5, which shows as 5 with the exceeded label and 125
        // percent. A zero total gives 0 percent instead of dividing.
        double percent = totalDis != 0 ? finishedDis / totalDis * 100 : 0;
        
		holder.finishedView.setText(NetworkUtils2.roundTo(Double.valueOf(finishedDis), 2)+"");
		if(leftDis>=0){
			holder.leftView.setText(NetworkUtils2.roundTo(Double.valueOf(leftDis), 2)+"");
			holder.leaveOrExceedView.setText("km"+"，"+"还剩");
		}else{
			// The overshoot is negated so the number shown is positive, and the label carries the
			// direction.
			holder.leftView.setText(NetworkUtils2.roundTo(Double.valueOf(-leftDis), 2)+"");
			holder.leaveOrExceedView.setText("km"+"，"+"超额");
		}
		holder.finishedDistView.setText(String.valueOf((double)NetworkUtils2.roundTo(Double.valueOf(percent), 1))+"%");
        }

        
      
		return convertView;
	}
	
	/**
	 * Only the list is swapped here, and totalDistance stays as it was given.
	 */
	public void setStatuses(List<PlanFinishStatus> statuses) {
		this.statuses = statuses;
	}
	
	public final class PlanDetailHolder{
		public RoundImageView headImage;
	    public TextView nameView;
	    public TextView finishedView;
	    public TextView leftView;
	    public TextView finishedDistView;
	    public TextView leaveOrExceedView;
	    public LinearLayout feedbackLayout;
	    public View headlineView;
	    public View lineView;
	}

}
