/*
 * Ties the hardware camera's lifetime to a preview surface. surfaceCreated opens the camera into
 * MyCamera.camera, turns the display 90 degrees and attaches the holder. surfaceChanged starts the
 * preview, and surfaceDestroyed stops it, releases the camera and clears the field.
 */
package com.lorrirel.gym.ui.camera;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
	final MyCamera.PreviewView previewView;
	final MyCamera camera;

	PreviewSurfaceCallback(MyCamera.PreviewView previewView, MyCamera camera) {
		this.previewView = previewView;
		this.camera = camera;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		// Null when opening or attaching failed in surfaceCreated.
		if (camera.camera == null) {
			return;
		}
		Camera.Parameters params = camera.camera.getParameters();
		camera.camera.setParameters(params);
		camera.camera.startPreview();

	}

	@Override
	@SuppressLint("NewApi")
	public void surfaceCreated(SurfaceHolder holder) {
		camera.camera = Camera.open();
		try {
			camera.camera.setDisplayOrientation(90);
			camera.camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// Releasing the camera and nulling the field makes the later callbacks and the shutter
			// button skip it.
			camera.camera.release();
			camera.camera = null;
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera.camera == null) {
			return;
		}
		camera.camera.stopPreview();
		camera.camera.release();
		camera.camera = null;
	}
}
