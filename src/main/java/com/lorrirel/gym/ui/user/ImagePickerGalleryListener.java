/*
 * Closes the picker popup and opens the image gallery, with the result delivered to the popup's
 * activity under REQUEST_GALLERY.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * 相册按钮：从相册选图并裁剪为弹窗给定的宽高
 */
class ImagePickerGalleryListener implements View.OnClickListener {
    /** 相册请求码（与头像选择的相册请求码一致） */
    static final int REQUEST_GALLERY = 101;

    final ImagePickerPopup picker;

    ImagePickerGalleryListener(ImagePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The crop extras ask for a square crop (aspect 1 to 1) scaled to the popup's outputWidth
        // by outputHeight. return-data asks for the cropped bitmap in the result Intent rather
        // than in a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", picker.outputWidth);
        intent.putExtra("outputY", picker.outputHeight);
        intent.putExtra("return-data", true);
        picker.activity.startActivityForResult(intent, REQUEST_GALLERY);
    }
}
