/*
 * Shows a bottom-anchored action sheet for a gym picture, whose rows depend on the integer
 * "userType" extra. Each button click goes to one GymPicturePopupClickListener that holds this
 * activity. In onCreate the layout is inflated and the listeners are attached before the window
 * size and position are changed.
 */
package com.lorrirel.gym.ui.gyms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.ScreenUtils;

public class GymPicturePopupActivity extends FragmentActivity {

	/**
	 * One listener instance serves the save, cancel, inform and delete buttons, so it has to tell
	 * them apart by the view it receives.
	 */
	private View.OnClickListener clickListener = new GymPicturePopupClickListener(
			this);
	int pendingType = 0;

	LinearLayout popupLayout;
	int userType ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_picture_popup_activity);

		popupLayout =  (LinearLayout)findViewById(R.id.popupLinearLayout);

		Button btnSave = (Button)findViewById(R.id.btn_save);
		Button btnCancel =(Button)findViewById(R.id.btn_cancel);
		Button btnInform = (Button)findViewById(R.id.btn_inform);
		Button btnDelete = (Button)findViewById(R.id.btn_delete);

		// A missing extra gives 0, which matches no case below, so the row visibility and height
		// stay as the layout and theme define them.
		userType = getIntent().getIntExtra("userType", 0);
		View informLayout = findViewById(R.id.layout_inform);
		View deleteLayout = findViewById(R.id.layout_delete);
		View saveLayout = findViewById(R.id.layout_save);
		btnSave.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
		btnInform.setOnClickListener(clickListener);
		btnDelete.setOnClickListener(clickListener);
		// The attributes are edited in place and only take effect when they are written back with
		// setAttributes after the switch.
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT ;  //设置宽
		// Types 1 and 101 show the delete and save rows, type 2 shows the inform and save rows,
		// and type 3 shows only the save row.
		switch (userType) {
		case 1:
		
		   informLayout.setVisibility(View.GONE);
		   deleteLayout.setVisibility(View.VISIBLE);
		   saveLayout.setVisibility(View.VISIBLE);
		    // The height is a fraction of the screen, so a 1920 px screen gives (int)(1920 * 0.55)
		    // = 1056 px.
		    attributes.height = (int)(ScreenUtils.getScreenHeight(this) * 0.55) ;  //设置高
		    attributes.gravity = Gravity.BOTTOM;   //设置靠齐
		    break;
		   case 2:
			   informLayout.setVisibility(View.VISIBLE);
			   deleteLayout.setVisibility(View.GONE);
			   saveLayout.setVisibility(View.VISIBLE);
			    attributes.height = (int)(ScreenUtils.getScreenHeight(this) * 0.55) ;  
			    attributes.gravity = Gravity.BOTTOM; 
		    break;
		   case 3:
			   informLayout.setVisibility(View.GONE);
			   deleteLayout.setVisibility(View.GONE);
			   saveLayout.setVisibility(View.VISIBLE);
			    // With one row fewer the sheet is shorter, so 1920 * 0.45 = 864 px.
			    attributes.height = (int)(ScreenUtils.getScreenHeight(this) * 0.45); ;  
			    attributes.gravity = Gravity.BOTTOM; 
		    break;
		  case 101:
			    informLayout.setVisibility(View.GONE);
				deleteLayout.setVisibility(View.VISIBLE);
				saveLayout.setVisibility(View.VISIBLE);
			    attributes.height = (int)(ScreenUtils.getScreenHeight(this) * 0.55); ;  //设置高
			    attributes.gravity = Gravity.BOTTOM;   //设置靠齐
		    break;
	   
		}

		getWindow().setAttributes(attributes);
	}


}
