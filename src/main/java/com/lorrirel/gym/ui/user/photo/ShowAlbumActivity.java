/*
 * Turns the image paths from ImageLoader into PictureItems for a grid. Taps tick or untick items,
 * and checkedPaths keeps the ticked paths in tap order. OK appends them to SelectedPhotos.photos
 * as PhotoItems, while back leaves without adding any.
 */
package com.lorrirel.gym.ui.user.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.gym.GymPictureAdapter;
import com.lorrirel.gym.beans.PictureItem;
import com.lorrirel.gym.ui.user.photo.util.PhotoItem;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;
import com.lorrirel.gym.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册: every picture on the phone in a grid. The user ticks pictures, at most six together with
 * those already chosen; OK adds them to SelectedPhotos, which the calling screen shows on return.
 */
public class ShowAlbumActivity extends Activity implements GymPictureAdapter.PictureClickCallback,
		View.OnClickListener {
	private static final int MAX_PHOTOS = 6;
	private List<PictureItem> pictures = new ArrayList<PictureItem>();
	/**
	 * Paths ticked during this visit only; they are not in SelectedPhotos until OK is pressed.
	 */
	private List<String> checkedPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		for (String path : new ImageLoader(this).listImagePaths()) {
			PictureItem item = new PictureItem();
			item.setImageUrl(path);
			pictures.add(item);
		}
		((GridView) findViewById(R.id.myGrid)).setAdapter(new GymPictureAdapter(this, pictures, this));
		// 没有图片时的提示
		((TextView) findViewById(R.id.myText)).setVisibility(pictures.size() == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.ok_button).setOnClickListener(this);
	}

	@Override
	public void onPictureClick(View view, int position, ImageView checkBox) {
		PictureItem item = pictures.get(position);
		if (item.isChecked()) {
			item.setChecked(false);
			checkedPaths.remove(item.getImageUrl());
		} else if (SelectedPhotos.photos.size() + checkedPaths.size() >= MAX_PHOTOS) {
			Toast.makeText(this, "不能上传超过6张图片", Toast.LENGTH_SHORT).show();
		} else {
			item.setChecked(true);
			checkedPaths.add(item.getImageUrl());
		}
		// Shows the state after the tap, so a refused tap leaves the mark hidden.
		checkBox.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Only OK commits the ticks; the back view finishes with nothing added.
		if (v.getId() == R.id.ok_button) {
			for (String path : checkedPaths) {
				PhotoItem photo = new PhotoItem();
				photo.setPath(path);
				SelectedPhotos.photos.add(photo);
			}
		}
		finish();
	}
}
