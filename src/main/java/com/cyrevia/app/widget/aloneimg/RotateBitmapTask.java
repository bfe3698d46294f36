/*
 * Rotates the controller's bitmap on the handler thread by the requested degrees, replacing and
 * recycling the old bitmap, then reloads the crop view and makes its new box the selected one.
 */
package com.cyrevia.app.widget.aloneimg;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.concurrent.CountDownLatch;

class RotateBitmapTask implements Runnable {
	final RotateRequest rotate;
	final CountDownLatch doneSignal;

	RotateBitmapTask(RotateRequest rotate, CountDownLatch doneSignal) {
		this.rotate = rotate;
		this.doneSignal = doneSignal;
	}

	@Override
	public void run() {
		try {
			Matrix matrix = new Matrix();
			matrix.setRotate(rotate.degree);
			Bitmap newBitmap = Bitmap.createBitmap
                    (
                            rotate.controller.bitmap, 0, 0,
                            rotate.controller.bitmap.getWidth(),
                            rotate.controller.bitmap.getHeight(), matrix, false
                    );
			// Recycled only after the rotated copy exists, because createBitmap reads it.
			rotate.controller.bitmap.recycle();
			rotate.controller.bitmap = newBitmap;


			rotate.controller.cropView.loadBitmap(newBitmap);
			if (rotate.controller.cropView.cropBoxes.size() > 0) {
				rotate.controller.selectedBox = rotate.controller.cropView.cropBoxes
						.get(0);
				rotate.controller.selectedBox.setFocus(true);
			}

		} catch (Exception e) {
		}
		// Placed outside the try so the waiting thread resumes even when the rotation throws.
		doneSignal.countDown();
	}
}
