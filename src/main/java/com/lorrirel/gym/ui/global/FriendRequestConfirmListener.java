/*
 * Positive button of the friend-request dialog built by OtherUserOptionListener. It reads the text
 * typed into the dialog's cedt_content field and passes it, with the options listener's activity,
 * to OtherUserDetailActivity.sendFriendRequest.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;
import android.view.View;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.CustomEditText;

class FriendRequestConfirmListener implements DialogInterface.OnClickListener {

	final OtherUserOptionListener outer;
	final View dialogView;
	
	FriendRequestConfirmListener(OtherUserOptionListener outer, View dialogView) {
		this.outer = outer;
		this.dialogView = dialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = ((CustomEditText) dialogView.findViewById(R.id.cedt_content)).getText().toString();
		OtherUserDetailActivity.sendFriendRequest(outer.activity, content);
	}
	
}
