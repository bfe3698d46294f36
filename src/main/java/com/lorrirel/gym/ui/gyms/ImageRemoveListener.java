/*
 * Removes one captured photo thumbnail from the camera screen and marks its slot as empty.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.ImageView;

import com.lorrirel.gym.ui.user.photo.util.PhotoItem;

class ImageRemoveListener implements View.OnClickListener {
	final CameraListActivity activity;
	final View view;
	final ImageView imageView;

	ImageRemoveListener(CameraListActivity cameraListActivity, View view, ImageView imageView) {
		this.activity = cameraListActivity;
		this.view = view;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View clickedView) {
		activity.imagesLayout.removeView(view);
		activity.imagesLayout.getTouchables();
		// The image view's tag holds its index into imagePaths and newPhotos. The slot is
		// overwritten with NOIMAGE rather than removed, so the indexes held by the other
		// thumbnails stay valid.
		int v = Integer.parseInt(imageView.getTag().toString());
		String imagePath = activity.imagePaths.get(v);
		activity.imagePaths.set(v, "NOIMAGE");
		((PhotoItem)activity.newPhotos.get(v)).setSelected(false);
		
		// The buttons are disabled only once no image remains.
		if (activity.countImages() == 0) {
			activity.okButton.setEnabled(false);
			activity.previewButton.setEnabled(false);
			activity.updateButtons();
		}
	}
}
