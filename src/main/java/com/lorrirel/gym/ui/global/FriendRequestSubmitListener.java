/*
 * Sends a friend request when its dialog button is clicked. The text of the cedt_content field in
 * the given dialog view is passed with the held activity to
 * OtherUserDetailActivity.sendFriendRequest.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;
import android.view.View;

import com.lorrirel.gym.R;
import com.cyrevia.app.widget.CustomEditText;

class FriendRequestSubmitListener implements DialogInterface.OnClickListener {

	final OtherUserDetailActivity activity;
	final View dialogView;
	
	FriendRequestSubmitListener(OtherUserDetailActivity activity, View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = ((CustomEditText) dialogView.findViewById(R.id.cedt_content)).getText().toString();
		OtherUserDetailActivity.sendFriendRequest(activity, content);
    }
	
}
