/*
 * Handles the menu dialog of the gym album gallery. Item 0 starts a complaint about the shown
 * image, item 1 saves its full-size picture to the image cache folder, and any other index does
 * nothing. The shown image is the one at owner.currentPosition, which
 * GymGalleryPageSelectedListener keeps up to date.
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

class GymGalleryMenuDialogListener implements DialogInterface.OnClickListener
{
    GymGalleryMenuDialogListener(final GymAlbumsGalleryActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        switch (which) {
            default: {
                break;
            }
            case 0: {
                // Reporting one's own image is refused with a toast, and the complaint screen is
                // not opened.
                if (this.owner.user.getUid().equals(this.owner.complainedUid)) {
                    ToastUtils.showText(this.owner.context, "不能举报自己！");
                    return;
                }
                final Intent intent = new Intent();
                intent.setClass(this.owner.context, SelectComplainsActivity.class);
                intent.putExtra(SelectComplainsActivity.complainedUidKey, this.owner.complainedUid);
                intent.putExtra(SelectComplainsActivity.contentIdKey, this.owner.currentImageId);
                intent.putExtra(SelectComplainsActivity.contentTypeKey, "2");
                this.owner.startActivity(intent);
                break;
            }
            case 1: {
                // A new tip dialog is created on every save tap before the network check, but it
                // is shown only when a download starts.
                this.owner.loadingDialog = CacheUtils.createTipDialog(this.owner.context, this.owner.getString(R.string.data_filesave));
                if (this.owner.checkNetwork()) {
                    // The URL is built before the empty check but is used only when the big-image
                    // path is non-empty; otherwise a failure toast is shown.
                    final String imageUrl = "http://gym-portal.example/" + this.owner.images.get(this.owner.currentPosition).getBigImg();
                    final String bigImage = StringUtils2.defaultIfEmpty(this.owner.images.get(this.owner.currentPosition).getBigImg(), null);
                    if (bigImage != null) {
                        if (!this.owner.loadingDialog.isShowing()) {
                            this.owner.loadingDialog.show();
                        }
                        // Download the full-size image into the local image cache folder
                        new BitmapLoadTask(imageUrl, FileUtils.getBasePath() + CachePaths.imageCacheDir + "/", this.owner, "", this.owner.context).execute(new Void[0]);
                        return;
                    }
                    ToastUtils.showText(this.owner.context, "保存失败");
                }
                else {
                    // Without a connection, alertNotNet is called and the tip dialog is never
                    // shown.
                    this.owner.alertNotNet();
                }
                break;
            }
        }
    }
    
    final GymAlbumsGalleryActivity owner;
}
