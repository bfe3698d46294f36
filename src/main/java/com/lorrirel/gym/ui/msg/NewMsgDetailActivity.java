/*
 * Shows a news-message screen with a formatted title and a back button that finishes the activity.
 */
package com.lorrirel.gym.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.StatedButton;

public class NewMsgDetailActivity extends Activity implements View.OnClickListener{

	private TextView titleView;
	
	private String titleText = "新闻消息";
	
	private StatedButton navBackButton;
	
	private Context context;
	
	private String gymListUrl = "http://gym-service.example/sport/androidGym/gymInfoList.do";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_new_detail);
		context = this;
		initViews();
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.tv_title);
		
		// The title resource is a format pattern into which titleText is inserted.
		String formatString = getResources().getString(R.string.title);
		formatString = String.format(formatString, titleText);
		titleView.setText(String.format(formatString));
		
		navBackButton = (StatedButton)findViewById(R.id.sbtn_navback);
		navBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view are ignored.
		switch (v.getId()){
		case R.id.sbtn_navback:
			this.finish();
			break;
		}
	}

}
