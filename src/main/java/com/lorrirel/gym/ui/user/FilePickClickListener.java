/*
 * On a dialog click, dismisses the dialog and starts the activity from
 * PcitrueFileListActivity.createIntent for a result with request code 100, passing the current
 * number of SelectedPhotos.items.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;

import com.lorrirel.gym.ui.gyms.PcitrueFileListActivity;
import com.lorrirel.gym.ui.user.photo.util.SelectedPhotos;

class FilePickClickListener implements DialogInterface.OnClickListener{
	final UserAlumUploadActivity owner;
	
	FilePickClickListener(UserAlumUploadActivity owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.startActivityForResult(PcitrueFileListActivity
				.createIntent(owner,SelectedPhotos.items.size()), 100);
		
	}
	
}
