/*
 * Shows the image at the file path given in the EXTRA_PATH extra in a crop view, and saves the
 * crop when confirm is pressed. onCreate wires SaveClickListener. onStart initialises the image
 * loader and starts loading the path, and CropLoadListener puts the result into cropView.
 */
package com.lorrirel.gym.ui.camera;

import android.app.Activity;
import android.os.Bundle;

import com.lorrirel.gym.R;
import com.lorrirel.gym.utils.image.ImageDisplayUtils;
import com.lorrirel.gym.utils.image.ImageLoaderInit;
import com.lorrirel.gym.widget.view.CropImageView2;
import com.cyrevia.app.widget.StatedButton;

public class CropImageActivity extends Activity{

	public static final String EXTRA_PATH = "PATH";
	/**
	 * Package-private so CropLoadListener and SaveClickListener can reach it.
	 */
	CropImageView2 cropView;
	private StatedButton confirmBtn;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cropimage);

		cropView = (CropImageView2)findViewById(R.id.cropImg);
		confirmBtn = (StatedButton) findViewById(R.id.sbtn_save);

		path = getIntent().getStringExtra(EXTRA_PATH);
		confirmBtn.setOnClickListener(new SaveClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		ImageLoaderInit.init(this);
		ImageDisplayUtils.loadImage(path, new CropLoadListener(this));
	}
}
