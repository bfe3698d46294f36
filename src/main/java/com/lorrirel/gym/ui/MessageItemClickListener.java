/*
 * Opens the detail screen for a tapped message in MainTab2Activity's list, choosing the target
 * screen and extras from the message's type string.
 */
package com.lorrirel.gym.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.ui.msg.AddUserMsgDetailActivity;
import com.lorrirel.gym.ui.msg.NewMsgDetailActivity;
import com.lorrirel.gym.ui.msg.PlanMsgDetailActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MainTab2Activity activity;

	MessageItemClickListener(final MainTab2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View convertView,
			final int position, final long id) {
		Message currentMsg = (Message) activity.listView.getItemAtPosition(position);
		String msgType = currentMsg.getType();
		Intent intent = new Intent();
		// Type "1" passes the other user's uid, the message id and the text; "2" passes the
		// message id as the plan id; "3" passes nothing.
		if (msgType.equals("1")) {
			intent.setClass(activity, AddUserMsgDetailActivity.class);
			intent.putExtra(AddUserMsgDetailActivity.uidExtra, currentMsg
					.getOtherMsg().getuId());
			intent.putExtra(AddUserMsgDetailActivity.rfIdExtra,
					currentMsg.getId());
			intent.putExtra(AddUserMsgDetailActivity.contentExtra,
					currentMsg.getMessage());
		} else if (msgType.equals("2")) {
			intent.putExtra(PlanMsgDetailActivity.planIdExtra,
					currentMsg.getId());
			intent.setClass(activity, PlanMsgDetailActivity.class);
		} else if (msgType.equals("3")) {
			intent.setClass(activity, NewMsgDetailActivity.class);
		} else if (msgType.equals("4")) {
		}

		// Type "4" and unknown types leave the Intent with no target class, so nothing is started.
		if (intent.getComponent() != null) {
			activity.startActivity(intent);
		}
	}
}
