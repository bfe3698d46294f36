/*
 * Demo screen holding two SegmentedRadioGroup rows from the main layout, one of text buttons and
 * one of image buttons. Both groups report to this activity, which shows the checked button's
 * label in a single reused toast.
 */
package com.cyrevia.app.widget;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.cyrevia.app.AppResources;

public class SegmentedRadioActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	SegmentedRadioGroup textGroup;
	SegmentedRadioGroup imageGroup;

	Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.Layout.main);

		textGroup = (SegmentedRadioGroup) findViewById(AppResources.Id.segment_text);
		textGroup.setOnCheckedChangeListener(this);

		imageGroup = (SegmentedRadioGroup) findViewById(AppResources.Id.segment_img);
		imageGroup.setOnCheckedChangeListener(this);

		// One toast is made up front and only its text changes, so quick selections replace the
		// message instead of queuing new toasts.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The group's identity tells which row changed, because each row has its own button ids.
		if (group == textGroup) {
			if (checkedId == AppResources.Id.button_one) {
				toast.setText("One");
				toast.show();
			} else if (checkedId == AppResources.Id.button_two) {
				toast.setText("Two");
				toast.show();
			} else if (checkedId == AppResources.Id.button_three) {
				toast.setText("Three");
				toast.show();
			}
		} else if (group == imageGroup) {
			if (checkedId == AppResources.Id.button_add) {
				toast.setText("Add");
				toast.show();
			} else if (checkedId == AppResources.Id.button_call) {
				toast.setText("Call");
				toast.show();
			} else if (checkedId == AppResources.Id.button_camera) {
				toast.setText("Camera");
				toast.show();
			}
		}
	}

}
