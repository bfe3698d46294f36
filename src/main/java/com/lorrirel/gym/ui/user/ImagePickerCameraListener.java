/*
 * Closes the picker popup and starts the camera, which writes the photo into the popup's
 * imageFile. The result returns to the popup's activity under REQUEST_CAMERA.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * 拍照按钮：拍照结果保存到弹窗给定的文件
 */
class ImagePickerCameraListener implements View.OnClickListener {
    /** 拍照请求码（与头像选择的拍照请求码一致） */
    static final int REQUEST_CAMERA = 100;

    final ImagePickerPopup picker;

    ImagePickerCameraListener(ImagePickerPopup picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the photo is read from that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picker.imageFile));
        picker.activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
