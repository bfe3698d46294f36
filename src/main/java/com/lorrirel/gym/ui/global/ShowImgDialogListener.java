/*
 * Acts on the item chosen from ShowImgActivity's option list. Item 0 opens a complaint screen
 * about the image's owner, and item 1 downloads the shown image into the image cache folder. Any
 * other item does nothing.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorrirel.gym.R;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.config.CachePaths;
import com.cyrevia.app.task.BitmapLoadTask;
import com.cyrevia.app.text.FileUtils;
import com.cyrevia.app.text.StringUtils2;

class ShowImgDialogListener implements DialogInterface.OnClickListener {
	final ShowImgActivity activity;

	ShowImgDialogListener(ShowImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			// Reporting is refused with a toast when the signed-in user owns the image.
			if (activity.user.getUid().equals(ShowImgActivity.ownerUid)) {
				ToastUtils.showToast(activity.context, "不能举报自己！");
				return;
			}
			Intent intent = new Intent();
			intent.setClass(activity.context, SelectComplainsActivity.class);
			intent.putExtra(SelectComplainsActivity.complainedUidKey,
					ShowImgActivity.ownerUid);
			intent.putExtra(SelectComplainsActivity.contentIdKey,
					ShowImgActivity.imageId);
			// The complaint screen receives the owner uid, the image id and content type "2".
			intent.putExtra(SelectComplainsActivity.contentTypeKey, "2");
			activity.startActivity(intent);
			break;
		case 1:
			// A new tip dialog is built and stored on the activity on every save tap, before the
			// network is checked.
			activity.saveDialog = CacheUtils.createTipDialog(activity.context,activity.getString(R.string.data_filesave));
			if (activity.checkNetwork()) {
				String url0 = "http://sportsapp.example/" + activity.imagePath;
				if (StringUtils2.defaultIfEmpty(url0, null) != null) {
					if (!activity.saveDialog.isShowing()) {
						activity.saveDialog.show();
					}
					// The target folder is the root path plus the image cache directory, ending in
					// a slash.
					String folderPath = FileUtils.getRootPath()
							+ CachePaths.imageCacheDir + "/";
					// fileName保存照片名字
					BitmapLoadTask task = new BitmapLoadTask(url0, folderPath,
							activity, "", activity.context);
					task.execute();
				} else {
					ToastUtils.showToast(activity, "保存失败");
				}
			} else {
				// Without a network only the alert is shown and no download starts.
				activity.alertNotNet();
				break;
			}
		}
	}
}
