/*
 * Cancel button handler for ImagePickerPopup; it only closes the popup window.
 */
package com.lorrirel.gym.ui.user;

import android.view.View;

class ImagePickerCancelListener implements View.OnClickListener {
    final ImagePickerPopup picker;

    ImagePickerCancelListener(ImagePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
    }
}
