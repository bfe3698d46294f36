/*
 * Handles the action dialog of the user album gallery. Item 0 deletes the shown picture, item 1
 * shows a fixed toast, and any other index does nothing.
 */
package com.lorrirel.gym.ui.global;

import android.content.DialogInterface;

import com.lorrirel.gym.utils.ToastUtils;

class GalleryActionDialogListener implements DialogInterface.OnClickListener
{
    GalleryActionDialogListener(final UserAlbumsGalleryActivity owner) {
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
                // Deletion needs a connection; without one, alertNotNet is called instead and
                // nothing is deleted.
                if (this.owner.checkNetwork()) {
                    this.owner.deletePicture(this.owner.complainedUid, this.owner.imageId);
                    return;
                }
                this.owner.alertNotNet();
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
