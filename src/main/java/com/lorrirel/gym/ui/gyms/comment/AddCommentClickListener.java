/*
 * Opens AddGymCommentActivity for MainActivity's shared static gym. The whole Gym goes under the
 * same extra key MainActivity reads, and its id goes separately under GYM_ID.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrirel.gym.ui.gyms.AddGymCommentActivity;

class AddCommentClickListener  implements View.OnClickListener{

	AddCommentClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	final MainActivity activity;
	
	// 提交观点事件监听
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AddGymCommentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.lorrirel.gym.beans.Gym", MainActivity.gym);
		intent.putExtras(bundle);
		intent.putExtra("GYM_ID", MainActivity.gym.getId());
		activity.startActivity(intent);
	}
	
}
