/*
 * Lets the user rotate and crop the image named by the "path" extra, and returns the path of the
 * saved crop. initViews decodes the file, and showBitmap gives the bitmap to the CropImageView and
 * to a new CropController, which rotates, crops and saves. The controller also receives the
 * RotationHandler, which shows and hides the centred progress bar built by createProgressBar. Save
 * finishes with RESULT_OK and the saved path; cancel finishes without setting a result.
 */
package com.lorrirel.gym.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.aloneimg.CropController;
import com.cyrevia.app.widget.aloneimg.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class CropImageRotationActivity extends Activity implements View.OnClickListener{
	/**
	 * This default is overwritten by the "path" extra in initViews before it is used.
	 */
	private String imagePath = "CropImageActivity";
	private CropImageView cropImageView;
	private Button saveButton;
	private Button cancelButton;
	private Button rotateLeftButton;
	private Button rotateRightButton;

	/**
	 * Message codes handled by RotationHandler to show or hide progressBar.
	 */
	public static final int MSG_SHOW_PROGRESS = 2000;
	public static final int MSG_HIDE_PROGRESS = 2001;

	ProgressBar progressBar;
	private CropController rotateHelper;

	private Bitmap bitmap;
	private String pendingPath = "";

	public int screenWidth = 0;
	public int screenHeight = 0;
	/**
	 * Passed to each CropController in showBitmap; RotationHandler reads both this field and
	 * progressBar.
	 */
	Handler handler = new RotationHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar);
		initViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the reference is dropped; the bitmap is not recycled here.
		if (bitmap != null) {
			bitmap = null;
		}
	}

	private void initViews() {
		// The screen size must be read before decoding, because it is passed to decodeBitmap.
		readScreenSize();
		imagePath = getIntent().getStringExtra("path");

		cropImageView = (CropImageView) findViewById(R.id.gl_modify_avatar_image);
		saveButton = (Button) findViewById(R.id.gl_modify_avatar_save);
		cancelButton = (Button) findViewById(R.id.gl_modify_avatar_cancel);
		rotateLeftButton = (Button) findViewById(R.id.gl_modify_avatar_rotate_left);
		rotateRightButton = (Button) findViewById(R.id.gl_modify_avatar_rotate_right);

		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		rotateLeftButton.setOnClickListener(this);
		rotateRightButton.setOnClickListener(this);
		
		try {
			bitmap = decodeBitmap(imagePath, screenWidth, screenHeight);
			// Both a null result and a thrown exception lead to the same not-found toast and
			// finish().
			if (bitmap == null) {
				Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
				this.finish();
			} else {
				showBitmap(bitmap);
			}
		} catch (Exception e) {
			Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		// Still runs after finish(), because finish() does not return early from this method.
		createProgressBar();
	}

	private void readScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	private void showBitmap(Bitmap bitmap) {
		// The view is reset before the new bitmap is set, and every call creates a fresh
		// CropController bound to this view and handler.
		cropImageView.reset();
		cropImageView.setImageBitmap(bitmap);
		cropImageView.setBitmap(bitmap, true);
		rotateHelper = new CropController(this, cropImageView, handler);
		rotateHelper.setBitmap(bitmap);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gl_modify_avatar_save: {
			// The cropped bitmap is saved at quality 100, and the returned path becomes the "path"
			// result extra.
			String path = rotateHelper.saveBitmap(rotateHelper.getCroppedBitmap(), true, 100);
			Intent mIntent = new Intent();
			mIntent.putExtra("path", path);
			CropImageRotationActivity.this.setResult(RESULT_OK, mIntent);
			CropImageRotationActivity.this.finish();
			break;
		}
		case R.id.gl_modify_avatar_cancel:
			CropImageRotationActivity.this.finish();
			break;
		case R.id.gl_modify_avatar_rotate_left:
			// A 270 degree turn is used for rotate-left, the same as turning back 90 degrees.
			rotateHelper.rotateBitmap(270.0F);
			break;
		case R.id.gl_modify_avatar_rotate_right:
			rotateHelper.rotateBitmap(90.0F);
			break;
		default:
			break;
		}
	}

	protected void createProgressBar() {
		progressBar = new ProgressBar(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		addContentView(progressBar, layoutParams);
		// Added hidden; it appears only when MSG_SHOW_PROGRESS is handled.
		progressBar.setVisibility(View.INVISIBLE);
	}

	public Bitmap decodeBitmap(String path, int width, int height) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves each dimension, so a 4000x3000 file decodes to 2000x1500,
			// a quarter of the pixels.
			options.inSampleSize = 2;
			options.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(path, options);
			// Re-encode the downsampled image as PNG and decode it again
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The downsampled image is re-encoded losslessly and the source is recycled, so the
			// returned bitmap is a fresh decode of the PNG bytes. If decodeFile returns null, the
			// exception is swallowed and null is returned.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bmp.recycle();
			ByteArrayInputStream bais = new ByteArrayInputStream(
					baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(bais);
		} catch (Exception e) {
		}
		return bitmap;
	}

}
