/*
 * Closes the preview screen by finishing GymImagPreviewActivity when the bound view is clicked.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;

/**
 * 预览图片关闭监听
 */
class GymImagPreviewCloseListener implements View.OnClickListener{

	final GymImagPreviewActivity activity;

	GymImagPreviewCloseListener(GymImagPreviewActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
