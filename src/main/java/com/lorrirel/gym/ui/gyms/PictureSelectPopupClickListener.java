/*
 * Reports the photo source chosen in the selection popup to its caller by result code: camera
 * returns 2, album returns 1, and cancel finishes without setting a result here. No intent data is
 * attached.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;

/**
 * 点击事件
 *
 */
class PictureSelectPopupClickListener implements View.OnClickListener {
    final GymPictureSelectPopupActivity activity;

    PictureSelectPopupClickListener(GymPictureSelectPopupActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.btn_photo:
                activity.setResult(2);
                activity.finish();
                break;
            case R.id.btn_album:
                activity.setResult(1);
                activity.finish();
                break;
            case R.id.btn_cancel:
                activity.finish();
                break;
        }
    }
}
