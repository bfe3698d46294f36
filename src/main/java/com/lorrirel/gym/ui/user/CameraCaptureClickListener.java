/*
 * Handles the camera item of the owner's photo dialog. It dismisses the dialog and sets a new JPEG
 * name and a directory name from resources on the owner. It then starts CameraListActivity for a
 * result with request code 200.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.gyms.CameraListActivity;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

import java.io.File;

class CameraCaptureClickListener implements DialogInterface.OnClickListener{
	final UserAlumUploadActivity owner;
	
	CameraCaptureClickListener(UserAlumUploadActivity owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The name is "storage" plus owner.currentTimestamp() plus ".jpg", so two captures with
		// the same timestamp share one name.
		owner.photoFileName = "storage"
				+ owner.currentTimestamp() + ".jpg";
		owner.photoDirName = owner.getResources().getString(
				R.string.momo_pictrue);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(owner.externalDir
						.getPath()
						+ owner.photoDirName + "/",
						owner.photoFileName)));
		owner.startActivityForResult(CameraListActivity.newIntent(
				owner,SelectedPhotos.items.size()), 200);
		
	}
	
}
