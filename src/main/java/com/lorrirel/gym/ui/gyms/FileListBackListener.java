/*
 * Closes PcitrueFileListActivity when its back control is clicked, without setting a result here.
 */
package com.lorrirel.gym.ui.gyms;

import android.view.View;

class FileListBackListener implements View.OnClickListener {
    final PcitrueFileListActivity activity;

    FileListBackListener(PcitrueFileListActivity a) {
        this.activity = a;

    }

    public void onClick(View v) {
        activity.finish();
    }
}
