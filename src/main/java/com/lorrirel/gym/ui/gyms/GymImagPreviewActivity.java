/*
 * Previews the photos held in the shared SelectedPhotos.selectedList in a pager, starting at the
 * photo whose path equals the "tag" extra. The URL array in the Bundle only sizes the bitmap array
 * and the page count; the bitmaps come from the selection list. The menu button is hidden, and
 * separate listener classes handle back presses and page changes.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymImagePreviewAdapter;
import com.lorrirel.gym.ui.user.photo.util.PhotoItem;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.viewpager.MyImageViewPager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;

public class GymImagPreviewActivity extends Activity {
	public static final String IMAGE_URL_KEY = "imageUrl";
	public static final String BUNDLE_KEY = "GymImagActivity_Bundle";

	GymImagePreviewAdapter previewAdapter;
	Bitmap[] bitmaps;
	private MyImageViewPager viewPager;
	TextView pageText;
	TextView countText;
	private TextView spaceText;

	private Context context;

	/**
	 * 返回按钮监听
	 */
	private View.OnClickListener backListener = new GymImagPreviewCloseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gym_picture_pager);
		context = this;
		viewPager = (MyImageViewPager) findViewById(R.id.gym_picture_view_pager);
		pageText = (TextView) findViewById(R.id.text_page);
		countText = (TextView) findViewById(R.id.tv_count);
		spaceText = (TextView) findViewById(R.id.tv_space);
		StatedButton more = (StatedButton) findViewById(R.id.sbtn_menu);
		more.setVisibility(View.GONE);

		spaceText.setVisibility(View.VISIBLE);

		Intent i = this.getIntent();
		String[] iUrl = i.getBundleExtra(BUNDLE_KEY).getStringArray(
				IMAGE_URL_KEY);

		// One slot per URL; slot j is filled from the j-th selected photo.
		bitmaps = new Bitmap[iUrl.length];
		int index = 0;
		// 图片路径
		String path = i.getStringExtra("tag");

		// With no selection, the array stays all null and index stays 0.
		if ((SelectedPhotos.selectedList != null && SelectedPhotos.selectedList.size() > 0)) {

			for (int j = 0; j < SelectedPhotos.selectedList.size(); j++) {

				PhotoItem item = SelectedPhotos.selectedList.get(j);
				// If several items share the path, the last match sets the start index.
				if (item.getPath().equals(path)) {
					index = j;
				}
				bitmaps[j] = item.getBitmap();

			}

		}

		previewAdapter = new GymImagePreviewAdapter(this, bitmaps, viewPager);
		viewPager.setAdapter(previewAdapter);
		viewPager.setCurrentItem(index);
		// The count is 1-based; index 0 with three URLs shows 1/3.
		countText.setText((index + 1) + "/" + iUrl.length);

		StatedButton nav = (StatedButton) findViewById(R.id.sbtn_navback);
		nav.setOnClickListener(backListener);
		setPageListener();

	}

	// 这里是根据路径加载相应的图片

	public Bitmap loadScaledBitmap(String imagePath)
			throws FileNotFoundException, IOException {
		Bitmap bitmap = null;

		BitmapFactory.Options o = new BitmapFactory.Options();
		// inSampleSize 2 halves width and height, so a 4000x3000 file decodes as 2000x1500, a
		// quarter of the pixels.
		o.inSampleSize = 2;
		o.inJustDecodeBounds = false;
		try {

			bitmap = BitmapFactory.decodeFile(imagePath, o);
			if (bitmap == null) {
				return null;
			}
			// 压缩成PNG后回收原图，再重新解码

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The half-size bitmap is encoded to PNG in memory, recycled and then decoded again
			// from those bytes.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			bitmap.recycle();
			bitmap = null;

			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream
					.toByteArray()));
		} catch (OutOfMemoryError ex) {

		}
		// If a decode runs out of memory, null is returned; if compress runs out, the half-size
		// bitmap, not yet recycled, is returned.
		return bitmap;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	public int getStatusBarHeight() {
		Class<?> c = null;

		Object obj = null;

		Field field = null;

		int x = 0, statusBarHeight = 0;

		try {

			// Looks up the status bar dimension id by reflection and converts it to pixels; any
			// exception leaves the result at 0.
			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {

			e1.printStackTrace();

		}

		return statusBarHeight;

	}

	public void setPageListener() {
		viewPager
				.setOnPageChangeListener(new GymImagPreviewPageChangeListener(this));
	}

}
