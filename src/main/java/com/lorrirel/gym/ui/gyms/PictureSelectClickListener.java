/*
 * Handles the picture picker's buttons: the back arrow and button1 both close the screen, and
 * button2 sends the chosen files.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;
import android.widget.Toast;

import com.lorrirel.gym.R;

class PictureSelectClickListener implements View.OnClickListener {
    final PictrueSelectActivity activity;

    PictureSelectClickListener(PictrueSelectActivity a) {
        this.activity = a;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sbtn_navback:
                activity.finish();
                break;
            case R.id.button1:
                activity.finish();
                break;
            case R.id.button2:
                // Sending with nothing selected is refused with a toast that asks the user to pick
                // a photo.
                if (activity.selectedUrls.size() > 0) {
                    activity.sendfiles(null);
                } else {
                    Toast.makeText(activity, "请选择相片", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
