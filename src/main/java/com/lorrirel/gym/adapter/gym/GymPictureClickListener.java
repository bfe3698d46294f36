/*
 * Opens GymAlbumsGalleryActivity when a picture in GymDetailViewPagerAdapter is tapped. It passes
 * the adapter's imageList under "IMGS", the tapped position, and the complained-uid extra set to
 * "1". The adapter's context must be an Activity and its imageList must be Serializable, or the
 * casts throw.
 */
package com.lorrirel.gym.adapter.gym;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrirel.gym.ui.global.GymAlbumsGalleryActivity;

import java.io.Serializable;

class GymPictureClickListener implements View.OnClickListener {

    final GymDetailViewPagerAdapter owner;
    final int position;

    GymPictureClickListener(GymDetailViewPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
		Activity act = (Activity) owner.context;
		Intent intent = new Intent();
		intent.setClass(owner.context, GymAlbumsGalleryActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("IMGS", (Serializable) owner.imageList);
		b.putInt("position", position);
		b.putString(GymAlbumsGalleryActivity.COMPLAINED_UID_KEY, "1");
		intent.putExtras(b);
		act.startActivity(intent);
    }
}
