/*
 * Shows a bottom sheet for choosing a picture source, with album, photo and cancel buttons that
 * all report to a single PictureSelectPopupClickListener. In onCreate the sheet is stretched to
 * full width and made 35% of the screen height.
 */
package com.lorrirel.gym.ui.gyms;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.ScreenUtils;

public class GymPictureSelectPopupActivity extends FragmentActivity{

	
	private View.OnClickListener clickListener = new PictureSelectPopupClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_picture_select_popup_activity);
		Button btnAlbum  = (Button)findViewById(R.id.btn_album);
		Button btnPhoto  = (Button)findViewById(R.id.btn_photo);
		Button btnCancel = (Button)findViewById(R.id.btn_cancel);
		
		// The photo button gets the bottom-row background, which marks it as the last choice above
		// cancel.
		btnPhoto.setBackgroundResource(R.drawable.gym_popup_btn_btm_selector);
		btnAlbum.setOnClickListener(clickListener);
		btnPhoto.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
	
		
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT ;  //设置宽
	    // On a 1920 px screen this gives (int)(1920 * 0.35) = 672 px.
	    attributes.height = (int)(ScreenUtils.getScreenHeight(this) * 0.35) ;  //设置高
	    attributes.gravity = Gravity.BOTTOM;   //设置靠齐
	    getWindow().setAttributes(attributes);
		
	}
}
