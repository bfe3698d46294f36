/*
 * Handles the two-item avatar dialog for UserRegisterActivity. Item 0 starts the system image
 * picker with request code 5. Item 1 starts the camera with request code 6 and has it write a
 * timestamp-named PNG into SCREENSHOT_DIR. The chosen name stays in activity.cameraFileName after
 * launch.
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

class RegisterAvatarDialogListener implements DialogInterface.OnClickListener{
	final UserRegisterActivity activity;
	RegisterAvatarDialogListener(UserRegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:
			Intent i = new Intent();
			i.setAction(Intent.ACTION_PICK);
			i.setType("image/*");
			activity.startActivityForResult(i, 5);
			break;
		case 1:
			// If external storage is not mounted, the camera item does nothing.
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
			
			} else {
				try { 
					activity.cameraFileName = "";  
					activity.cameraFileName = String.valueOf((new Date())  
							.getTime())+".png";  
					File file = activity.SCREENSHOT_DIR;
					// mkdirs also creates missing parent folders, so the output file has a
					// directory to land in.
					if (!file.exists()) {  
						file.mkdirs();  
					}
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);  
					Uri uri = Uri.fromFile(new File(file,  
							activity.cameraFileName));  
					intent.putExtra("orientation", 0); 
	                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);  
					activity.startActivityForResult(intent, 6);
				} catch (ActivityNotFoundException e) { 
					// With no camera app to handle the intent, the click is dropped.
					return;
				}
			}
			break;
		}
		
	}
	
}
