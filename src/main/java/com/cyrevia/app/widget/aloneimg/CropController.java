/*
 * Owns the bitmap being cropped and runs rotate and reload jobs on a new background thread each
 * time, working with the UI through the Handler. Each job first posts a DisplayUtils runnable and
 * waits on a latch until that runnable releases it, then runs, and ends by sending MSG_FINISH. The
 * cropped flag makes the crop happen once and also makes CropImageView ignore touches; selectedBox
 * is the box the crop reads. Rotating or reloading needs an Activity context and the
 * three-argument constructor, since the other constructor leaves cropView and handler null.
 */
package com.cyrevia.app.widget.aloneimg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cyrevia.app.AppResources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class CropController {
	public static final int MSG_START = 2000;
	public static final int MSG_FINISH = 2001;
	public static final File externalDir = Environment
			.getExternalStorageDirectory();
	public static final File appDir = new File(externalDir, "icqapp");

	private Context context;

	Handler handler;

	CropImageView cropView;

	Bitmap bitmap;

	public boolean multiSelect;

	Runnable reloadTask = new ReloadRunnable(this);

	public boolean cropped;

	public CropBox selectedBox;

	public CropController(Context context) {
		this.context = context;
	}

	public CropController(Context context,
			CropImageView cropView, Handler handler) {
		this.context = context;
		this.cropView = cropView;
		this.cropView.setCropImage(this);
		this.handler = handler;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		reloadAsync();
	}

	public void rotateBitmap(float degrees) {
		if (!((Activity)context).isFinishing())
			runWithProgress(context.getResources().getString(
					AppResources.StringRes.gl_wait),
					new RotateRequest(this, degrees), handler);
	}

	private void reloadAsync() {
		if (!((Activity)context).isFinishing())
			runWithProgress(context.getResources().getString(
					AppResources.StringRes.gl_wait),
					new RefreshTask(this), handler);
	}

	public Bitmap getCroppedBitmap() {
		Bitmap bitmapCrop = cropToSquare(bitmap);
		// Clearing the boxes stops them from being drawn over the result.
		cropView.cropBoxes.clear();
		return bitmapCrop;
	}

	public Bitmap getCroppedBitmap(Bitmap bitmap) {
		Bitmap bitmapCrop = cropToSquare(bitmap);
		cropView.cropBoxes.clear();
		return bitmapCrop;
	}

	public void clearCrop() {
		cropView.cropBoxes.clear();
		cropView.invalidate();
	}

	private Bitmap cropToSquare(Bitmap cropBitmap) {
		// Crops only once and only when a box is selected; later calls return the input unchanged.
		// The box's crop rect is scaled into a fixed 450x450 RGB_565 bitmap.
		if (!cropped && selectedBox != null) {
			cropped = true;
			Rect bitmapRect = selectedBox.getCropRect();
			Bitmap resized = Bitmap.createBitmap(450, 450,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(resized);
			Rect displayRect = new Rect(0, 0, 450, 450);
			canvas.drawBitmap(cropBitmap, bitmapRect, displayRect, null);
			cropBitmap = resized;
		}
		return cropBitmap;
	}

	public String saveBitmap(Bitmap bitmap, boolean compressFlag, int quality) {
		// The name is the app directory path followed directly by the current milliseconds and
		// .jpg.
		String filePath = appDir + String.valueOf(System.currentTimeMillis()) + ".jpg";
		try {
			FileOutputStream fos = new FileOutputStream(filePath);
			try {
				// With compressFlag false an empty file is written and its path is still returned.
				if(compressFlag) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				}
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			// On failure the passed bitmap is recycled and null is returned, so callers must not
			// draw that bitmap afterwards.
			if(bitmap != null) {
				bitmap.recycle();
			}
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			if(bitmap != null) {
				bitmap.recycle();
			}
			e.printStackTrace();
			return null;
		}
		return filePath;
	}

	private void runWithProgress(String message, Runnable job, Handler handler) {
		Thread thread = new Thread(new BackgroundTask(message, job, handler));
		thread.start();
	}

	class BackgroundTask implements Runnable {

		private String message;

		private Runnable task;

		Handler handler;

		public BackgroundTask(String message, Runnable task, Handler handler) {
			this.message = message;
			this.task = task;
			this.handler = handler;
		}

		@Override
		public void run() {
			CountDownLatch finished = new CountDownLatch(1);
			handler.post(new DisplayUtils(this, finished));
			try {
				finished.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			try {
				task.run();
			} finally {
				Message m = handler.obtainMessage(CropController.MSG_FINISH);
				handler.sendMessage(m);
			}
		}

	}

}
