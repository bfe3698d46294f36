/*
 * Writes the JPEG bytes from a camera capture to a timestamp-named file in a SportsIMG folder on
 * external storage. It records that path on the activity as pendingPath and adds a thumbnail for
 * it.
 */
package com.lorrirel.gym.ui.gyms;

import android.hardware.Camera;
import android.os.Environment;

import com.lorrirel.gym.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

class PhotoSaveCallback implements Camera.PictureCallback {
	final CameraListActivity activity;

	PhotoSaveCallback(CameraListActivity cameraListActivity) {
		this.activity = cameraListActivity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/SportsIMG");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File photoFile = new File(Environment.getExternalStorageDirectory() + "/SportsIMG",
				System.currentTimeMillis() + ".jpg");
		try {
			this.activity.pendingPath = photoFile.getPath();
			FileOutputStream stream = new FileOutputStream(this.activity.pendingPath);
			try {
				stream.write(data);
			} finally {
				stream.close();
			}

			// Reached only after the write and close succeed; any failure shows a save-failed
			// toast instead.
			this.activity.addPhotoView(this.activity.pendingPath);
		} catch (Exception e) {
			ToastUtils.show(this.activity, "保存失败");
		}
	}
}
