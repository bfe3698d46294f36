/*
 * Handles the two-item avatar source dialog for UserCenterActivity. Item 0 starts the system image
 * picker with request code 101. Item 1 starts the camera with request code 100 and has it write a
 * timestamp-named PNG into the activity's screenshotDir. The chosen name stays in
 * activity.photoFileName after launch.
 */
package com.lorrirel.gym.ui.user;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Date;

class AvatarSourceDialogListener implements DialogInterface.OnClickListener{
	final UserCenterActivity activity;
	AvatarSourceDialogListener(UserCenterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:
			Intent i = new Intent();
			i.setAction(Intent.ACTION_PICK);
			i.setType("image/*");
			activity.startActivityForResult(i, 101);
			break;
		case 1:
			// If external storage is not mounted, the camera item does nothing.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
			
			} else {
				try {
					activity.photoFileName = "";
					activity.photoFileName = String.valueOf((new Date())
							.getTime())
							+ ".png";
					File file = activity.screenshotDir;
					if (!file.exists()) {
						file.mkdirs();
					}
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE); 
					Uri uri = Uri.fromFile(new File(file,
							activity.photoFileName));
					intent.putExtra("orientation", 0); 
	                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  
					activity.startActivityForResult(intent, 100);
				} catch (ActivityNotFoundException e) {
					// With no camera app to handle the intent, the click is dropped.
					return;
				}
			}
			break;
		}
		
	}
	
}
