/*
 * Handles the menu dialog of the user album gallery. Item 0 starts the complaint flow for the
 * shown picture, item 1 shows a fixed toast, and any other index does nothing.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;
import android.content.Intent;

import com.lorrirel.gym.utils.ToastUtils;

class GalleryMenuDialogListener implements DialogInterface.OnClickListener
{
    GalleryMenuDialogListener(final UserAlbumsGalleryActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            default: {
                break;
            }
            case 0:
            {
                // A user cannot report their own picture: when the signed-in uid equals
                // complainedUid, only a toast is shown.
                if (this.owner.user.getUid().equals(this.owner.complainedUid)) {
                    ToastUtils.showText(this.owner.context, "不能举报自己！");
                }
                else {
                    final Intent intent = new Intent();
                    intent.setClass(this.owner.context, SelectComplainsActivity.class);
                    intent.putExtra(SelectComplainsActivity.complainedUidKey, this.owner.complainedUid);
                    intent.putExtra(SelectComplainsActivity.contentIdKey, this.owner.imageId);
                    // The complaint screen receives the owner uid, the image id and content type
                    // "2", the same type the gym gallery menu sends for its pictures.
                    intent.putExtra(SelectComplainsActivity.contentTypeKey, "2");
                    this.owner.startActivity(intent);
                }
                break;
            }
            case 1: {
                ToastUtils.showText(this.owner.context, "暂无功能");
                break;
            }
        }
    }
    
    final UserAlbumsGalleryActivity owner;
}
