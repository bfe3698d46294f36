/*
 * Handles the image options dialog. Item 0 starts a complaint about the current image unless the
 * complained uid is the logged-in user's own uid; item 1 only shows a notice.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorrirel.gym.ui.global.SelectComplainsActivity;
import com.lorrirel.gym.utils.ToastUtils;

/**
 * 图片举报对话框监听
 */
class GymImagReportDialogListener implements
		DialogInterface.OnClickListener {

	final GymImagActivity activity;

	GymImagReportDialogListener(GymImagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the tapped dialog item.
		switch (which) {
		case 0: {
			// 举报
			if (activity.user.getUid().equals(activity.complainedUid)) {
				ToastUtils.showToast(activity, "不能举报自己！");
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, SelectComplainsActivity.class);
				// Passes the complained uid, the image id kept up to date by the page listener,
				// and content type "2".
				intent.putExtra(SelectComplainsActivity.complainedUidKey,
						activity.complainedUid);
				intent.putExtra(SelectComplainsActivity.contentIdKey,
						activity.imageId);
				intent.putExtra(SelectComplainsActivity.contentTypeKey, "2");
				activity.startActivity(intent);
			}
			break;
		}
		case 1: {
			ToastUtils.showToast(activity, "暂无功能");
			break;
		}

		default:
			break;
		}

	}

}
