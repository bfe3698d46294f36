/*
 * Routes the picture popup's buttons. Save, inform and cancel finish at once, while delete hides
 * the popup and asks for confirmation first. For save, type 101 gets code 3 with an intent string
 * extra and other types get code 1 with a picture number.
 */
package com.lorrirel.gym.ui.gyms;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lorrirel.gym.R;

class GymPicturePopupClickListener implements View.OnClickListener {
    final GymPicturePopupActivity activity;

    GymPicturePopupClickListener(GymPicturePopupActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.btn_save:
                // Save: type 101 gets intent=save under code 3; other types get picture=1 under
                // code 1.
                if (activity.userType == 101) {
                    data.putExtra("intent", "save");
                    activity.setResult(3, data);
                } else {
                    data.putExtra("picture", 1);
                    activity.setResult(1, data);
                }
                activity.finish();
                break;
            case R.id.btn_delete:
                // The popup layout is hidden and the theme switched before the dialog is built,
                // and the dialog's buttons then finish the activity.
                activity.pendingType = 0;
                activity.popupLayout.setVisibility(View.GONE);
                activity.setTheme(R.style.AppBaseTheme);
                new AlertDialog.Builder(activity).setTitle("温馨提示").setMessage("您确定要删除吗?")
                        .setPositiveButton("确定", new GymPictrueAlertListener(this)).setNegativeButton("取消", new GymPictureAlertCancel(this, data)).create().show();
                break;
            case R.id.btn_inform:
                // Inform sets picture=6 only for types other than 101; type 101 just finishes.
                if (activity.userType != 101) {
                    data.putExtra("picture", 6);
                    activity.setResult(1, data);
                }
                activity.finish();
                break;
            case R.id.btn_cancel:
                activity.finish();
                break;
        }
    }
}
