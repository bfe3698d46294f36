/*
 * Closes the dialog through cancel(), which, unlike dismiss(), also fires any cancel listener set
 * on it.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final SelectComplainsActivity activity; 
	
	DialogCancelListener(SelectComplainsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
