/*
 * Turns the other-user popup's choice into a result code: edit returns 4, add friend 5 and inform
 * 6. Cancel finishes without setting a result here.
 */
package com.lorrirel.gym.ui.gyms;

import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;

/**
 * 其他用户信息点击事件
 *
 */
class OtherUserSelectClickListener implements View.OnClickListener {
    final OtherUserSelectPopupActivity activity;

    OtherUserSelectClickListener(OtherUserSelectPopupActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_edit:
                // No intent data is attached, so the caller tells the choices apart by result code
                // alone.
                activity.setResult(4);
                activity.finish();
                break;
            case R.id.btn_add_friend:
                activity.setResult(5);
                activity.finish();
                break;
            case R.id.btn_inform:
                activity.setResult(6);
                activity.finish();
                break;
            case R.id.btn_cancel:
                activity.finish();
                break;
        }
    }
}
