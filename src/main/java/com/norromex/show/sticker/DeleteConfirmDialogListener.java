/*
 * Runs the delete once the user confirms, by passing the holder's activity and package to
 * SdkConfig.deletePackage.
 */
package com.norromex.show.sticker;

import android.content.DialogInterface;

import com.norromex.show.sdk.SdkConfig;

/**
 * confirm delete
 */
class DeleteConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

	final DeleteConfirmClickListener parent;

	DeleteConfirmDialogListener(DeleteConfirmClickListener parent) {
		this.parent = parent;
	}

	/**
	 * The which argument is ignored because this listener is only set on the positive button.
	 */
	public void onClick(DialogInterface dialog, int which) {
		SdkConfig.deletePackage(parent.holder.activity, parent.holder.sticker);
	}
}
