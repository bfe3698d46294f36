/*
 * Builds views in code for the gym screens: a two-column score row, and an inflated layout given
 * wrap-content LinearLayout parameters so it can be added to a LinearLayout.
 */
package com.lorrirel.gym.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrirel.gym.R;

public class ViewFactory {

    /**
     * 创建积分行
     * @param context
     * @param id 积分行id
     * @param name 积分行标题
     * @param score 积分
     * @return
     */
	public static RelativeLayout createScoreRow(Context context,int id,String name,String score){
		RelativeLayout row=new RelativeLayout(context);
		// Padding is in pixels: 3 px above and below, none at the sides.
		row.setPadding(0, 3, 0, 3);
		TextView nameTv=new TextView(context);
		RelativeLayout.LayoutParams nameLp=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The name is pinned to the left edge and the score to the right edge, so a long name can
		// run under the score.
		nameLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nameTv.setLayoutParams(nameLp);
		nameTv.setId(id);
		nameTv.setText(name);
		row.addView(nameTv);
		
		TextView scoreTv=new TextView(context);
		RelativeLayout.LayoutParams scoreLp=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scoreLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		scoreTv.setLayoutParams(scoreLp);
		scoreTv.setId(id);
		// The score string is substituted into the gymscore resource text before it is shown.
		scoreTv.setText(String.format(context.getResources().getString(R.string.gymscore), score));
		row.addView(scoreTv);
		
		return row;
	}
	
	public static View createInflatedView(Context context,int layout){
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater=LayoutInflater.from(context);
		// Inflating with a null root ignores the root's layout_ attributes, which is why the next
		// line sets wrap-content LinearLayout params by hand.
		View view=inflater.inflate(layout, null);
		view.setLayoutParams(llp);
		return view;
	}
}
