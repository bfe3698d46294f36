/*
 * Opens the full-screen image viewer from the gym detail pager. It builds one big-image URL per
 * entry of the static showImages list and stores them on the activity. It then passes them in a
 * bundle, together with the pager's current position and the image list.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrirel.gym.ui.global.GymAlbumsGalleryActivity;
import com.cyrevia.app.text.StringUtils2;

import java.io.Serializable;

class GymImageClickListener implements View.OnClickListener
{
	final GymDetailActivity activity;
	
	GymImageClickListener(GymDetailActivity gymDetailActivity)
	{
		activity = gymDetailActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.spareStrings = new String[GymDetailActivity.showImages.size()];
		
		for (int i = 0; i < GymDetailActivity.showImages.size(); i++)
		{
			String tempBigImg = GymDetailActivity.showImages.get(i).getBigImg();
			// A null or empty big-image name stays null in the array instead of becoming a bare
			// prefix URL.
			String bigImg = StringUtils2.defaultIfEmpty(tempBigImg, null) ==null ? null : "http://photos.example/" + tempBigImg;
			activity.spareStrings[i] = bigImg;
		}

		if (activity.spareStrings == null || activity.spareStrings.length <= 0)
		{
			return;
		}

		final Intent intent = new Intent(activity, GymImagActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putStringArray("imageUrl", activity.spareStrings);
		// The viewer opens on the page the user was looking at.
		bundle.putInt("currentItem", activity.imageSection.getCurrentItem());
		bundle.putSerializable("IMGS", (Serializable)GymDetailActivity.showImages);
		bundle.putString(GymAlbumsGalleryActivity.COMPLAINED_UID_KEY, "1");
		bundle.putInt("usertype", 3);
		intent.putExtra("GymImagActivity_Bundle", bundle);
		activity.startActivity(intent);
	}
}
