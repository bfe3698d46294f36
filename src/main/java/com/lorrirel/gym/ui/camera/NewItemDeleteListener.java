/*
 * Delete handler for thumbnails added through addImage. It finds the row's current index in
 * imagesLayout at click time, removes the row, and removes the dataList entry at that index so
 * views and paths stay aligned.
 */
package com.lorrirel.gym.ui.camera;

import android.view.View;
import android.widget.Button;

class NewItemDeleteListener implements View.OnClickListener {
	final MyCamera camera;
	final View itemView;
	final Button deleteButton;

	NewItemDeleteListener(MyCamera camera, View itemView, Button deleteButton) {
		this.camera = camera;
		this.itemView = itemView;
		this.deleteButton = deleteButton;
	}

	@Override
	public void onClick(View v) {
		int tag = camera.imagesLayout.indexOfChild(itemView);
		camera.imagesLayout.removeView(itemView);
		camera.dataList.remove(tag);
	}
}
