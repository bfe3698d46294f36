/*
 * Shows the shared SelectedPhotos.photos list in a pager, starting at the index in extra "ID",
 * with an "n/total" counter. The delete button removes the current photo from that static list and
 * rebuilds the pager, and the screen closes once the list is empty. Because the list itself is
 * edited, the calling screen sees the removals when it resumes.
 */
package com.lorrirel.gym.ui.user.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymImagePreviewAdapter;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;
import com.cyrevia.app.widget.viewpager.MyImageViewPager;

/**
 * 已选图片浏览: the chosen photos full screen, from the one at extra "ID"; the current one can be
 * taken out of the selection.
 */
public class GalleryActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private MyImageViewPager pager;
	private TextView numberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		pager = (MyImageViewPager) findViewById(R.id.gallery01);
		numberText = (TextView) findViewById(R.id.gallery_num);
		findViewById(R.id.gallery_back).setOnClickListener(this);
		findViewById(R.id.gallery_del).setOnClickListener(this);
		pager.setOnPageChangeListener(this);
		showPhotos(getIntent().getIntExtra("ID", 0));
	}

	/**
	 * Rebuilds the bitmap array from the list on every call and clamps the index to the last
	 * photo. Example: deleting the third of three photos at index 2 leaves two, and current
	 * becomes min(2, 1) = 1.
	 */
	private void showPhotos(int current) {
		if (SelectedPhotos.photos.size() == 0) {
			finish();
			return;
		}
		Bitmap[] bitmaps = new Bitmap[SelectedPhotos.photos.size()];
		for (int i = 0; i < bitmaps.length; i++) {
			bitmaps[i] = SelectedPhotos.photos.get(i).getBitmap();
		}
		pager.setAdapter(new GymImagePreviewAdapter(this, bitmaps, pager));
		current = Math.min(current, bitmaps.length - 1);
		pager.setCurrentItem(current);
		// Called directly so the counter is refreshed even when the item index does not change
		// after a rebuild.
		onPageSelected(current);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gallery_del) {
			int current = pager.getCurrentItem();
			SelectedPhotos.photos.remove(current);
			showPhotos(current);
		} else {
			finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Example: position 0 of three photos shows "1/3".
		numberText.setText((position + 1) + "/" + SelectedPhotos.photos.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
