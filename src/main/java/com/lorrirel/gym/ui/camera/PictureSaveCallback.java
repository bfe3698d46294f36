/*
 * Writes each JPEG from the camera to a file in external storage named by the current time, then
 * rebuilds the preview and adds a thumbnail rotated 90 degrees. Any failure rebuilds the preview
 * and shows a save-failed toast.
 */
package com.lorrirel.gym.ui.camera;

import android.hardware.Camera;
import android.os.Environment;

import com.lorrirel.gym.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

class PictureSaveCallback implements Camera.PictureCallback {
	final MyCamera camera;

	PictureSaveCallback(MyCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {

		File dir = Environment.getExternalStorageDirectory();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");

		try {
			// this.camera is the activity; the camera parameter is the hardware camera.
			this.camera.savedPath = file.getPath();
			FileOutputStream outputStream = new FileOutputStream(
					this.camera.savedPath);
			try {
				outputStream.write(data);
			} finally {
				outputStream.close();
			}
			// Preview stops after takePicture, so a fresh PreviewView is installed to restart it.
			this.camera.resetPreview();
			this.camera.addImage(this.camera.savedPath, 90);
		} catch (Exception e) {
			this.camera.resetPreview();
			ToastUtils.show(this.camera, "保存失败");
		}

	}
}
