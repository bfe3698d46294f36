/*
 * On an image tap, builds full image URLs from the detail activity's static coachImages list and
 * stores them in the activity's imageUrlBuffer. It then opens GymImagActivity with a bundle
 * holding those URLs, the pager's current index and the image list itself.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrirel.gym.ui.global.GymAlbumsGalleryActivity;
import com.cyrevia.app.text.StringUtils2;

import java.io.Serializable;

/**
 * 图片点击事件监听
 */
class GymDetailImageClickListener implements View.OnClickListener {
	
	final GymDetailCoachDetailActivity activity;

	GymDetailImageClickListener(GymDetailCoachDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// The buffer is rebuilt on every click with one slot per image in list order, so each
		// slot's index matches the same index in coachImages.
		activity.imageUrlBuffer = new String[GymDetailCoachDetailActivity.coachImages.size()];
		for (int i = 0; i < GymDetailCoachDetailActivity.coachImages.size(); i++) {
			String bigImg = GymDetailCoachDetailActivity.coachImages.get(i).getBigImg();
			// 空地址不拼接前缀
			String imgUrl = StringUtils2.defaultIfEmpty(bigImg, null) == null ? null
					: "http://fitness.example/" + bigImg;
			activity.imageUrlBuffer[i] = imgUrl;
		}
		if (activity.imageUrlBuffer != null && activity.imageUrlBuffer.length > 0) {
			Intent intent = new Intent(activity, GymImagActivity.class);
			Bundle bundle = new Bundle();
			bundle.putStringArray("imageUrl", activity.imageUrlBuffer);
			// currentItem lets the gallery open on the picture that was showing in the detail
			// pager.
			bundle.putInt("currentItem", activity.imageHolder.getCurrentItem());
			bundle.putSerializable(
					"IMGS", (Serializable) GymDetailCoachDetailActivity.coachImages);
			bundle.putString(GymAlbumsGalleryActivity.COMPLAINED_UID_KEY,"1");
			bundle.putInt("usertype", 2);

			intent.putExtra("GymImagActivity_Bundle", bundle);
			activity.startActivity(intent);
		}
	}
}
