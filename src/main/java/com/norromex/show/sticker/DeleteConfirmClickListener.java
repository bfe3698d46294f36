/*
 * Handles the delete button of a settings row. It shows an alert dialog that asks to confirm
 * removing the row's package by name. A confirmed delete goes to DeleteConfirmDialogListener;
 * cancel just closes the dialog.
 */
package com.norromex.show.sticker;

import android.app.AlertDialog;
import android.view.View;

class DeleteConfirmClickListener implements android.view.View.OnClickListener {

	final StickerSettingItemHolder holder;

	DeleteConfirmClickListener(StickerSettingItemHolder holder) {
		this.holder = holder;
	}

	/**
	 * The package is read from the holder when the button is pressed, so the message names
	 * whatever package the row holds at that moment.
	 */
	public void onClick(View v) {
		new AlertDialog.Builder(this.holder.activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(
						"确认要删除 " + this.holder.sticker.name + " 表情包吗?")
				.setPositiveButton("删除",
						new DeleteConfirmDialogListener(this))
				.setNegativeButton("取消", null).show();
	}
}
