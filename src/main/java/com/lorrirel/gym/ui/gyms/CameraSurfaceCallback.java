/*
 * Drives the legacy camera through the life of a preview surface for the camera list screen.
 * Creation opens the camera into the activity's shared camera field and configures it, a surface
 * change re-applies the parameters and starts the preview, and destruction stops and releases the
 * camera. The camera field is null whenever no camera is held, and the change and destroy
 * callbacks check it before use.
 */
package com.lorrirel.gym.ui.gyms;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
class CameraSurfaceCallback implements SurfaceHolder.Callback {
	final CameraListActivity.CameraPreview holder;
	final CameraListActivity activity;

	CameraSurfaceCallback(CameraListActivity.CameraPreview cameraPreview, CameraListActivity cameraListActivity) {
		this.holder = cameraPreview;
		this.activity = cameraListActivity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		// The field is null here when opening or configuring in surfaceCreated failed, since that
		// path clears it, so there is nothing to start.
		if (this.holder.activity.camera == null) {
			return;
		}
		Camera.Parameters parameters = this.holder.activity.camera.getParameters();
		this.holder.activity.camera.setParameters(parameters);
		this.holder.activity.camera.startPreview();
	}

	@Override
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		this.holder.activity.camera = Camera.open();
		Camera.Parameters parameters = this.holder.activity.camera.getParameters();
		 parameters.setPreviewSize(640, 480);
		parameters.setRotation(90);
		parameters.setJpegQuality(100);

		List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
		int listSizeSize = sizeList.size();
		// Default to the last supported size, then prefer the first one of at most 5 MP and narrower than 16:9
		parameters.setPictureSize(sizeList.get(listSizeSize-1).width,sizeList.get(listSizeSize-1).height);
		
		// Example: with sizes 4000x3000 then 2560x1920, the result is 2560x1920, because
		// 12,000,000 pixels exceeds the 5,000,000 cap while 4,915,200 fits and 4:3 is under 16:9.
		for (Camera.Size s : sizeList) {
			if (s.width * s.height <= 500*10000 && (double) s.width / s.height < 16.0 / 9.0) {
				parameters.setPictureSize(s.width, s.height);
				break;
			}

		}

		try {
			this.holder.activity.camera.setParameters(parameters);
			// 竖立录制
			this.holder.activity.camera.setDisplayOrientation(90);
			this.holder.activity.camera.setPreviewDisplay(surfaceHolder);
			return;
		} catch (IOException | RuntimeException e) {
			// Releasing and clearing the field keeps the other callbacks from using a
			// half-configured camera.
			this.holder.activity.camera.release();
			this.holder.activity.camera = null;

			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if (this.holder.activity.camera == null) {
			return;
		}
		this.holder.activity.camera.stopPreview();
		this.holder.activity.camera.release();
		this.holder.activity.camera = null;
	}
}
