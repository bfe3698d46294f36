/*
 * Routes the two-item photo source dialog for the owner: item 0 calls owner.openCamera(), item 1
 * opens ShowAlbumActivity without asking for a result, and other indexes do nothing.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorrirel.gym.ui.user.photo.ShowAlbumActivity;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener{
	final UserAlumUploadActivity owner;
	
	PhotoSourceDialogListener(UserAlumUploadActivity owner){
		this.owner=owner;
	}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				owner.openCamera();
				break;

			case 1:
				Intent it = new Intent(owner, ShowAlbumActivity.class);
				owner.startActivity(it);
				break;

			}

		}
	};
