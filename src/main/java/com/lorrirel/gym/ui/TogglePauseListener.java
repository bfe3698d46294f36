/*
 * Click handler whose action follows the pause button's current label. The exact pause text, with
 * two spaces inside, calls onPauseClicked; any other text resumes recording.
 */
package com.lorrirel.gym.ui;

import android.view.View;

class TogglePauseListener implements View.OnClickListener {
    final MainTab1Activity activity;

    TogglePauseListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(View view) {
        if ("暂  停".equals(this.activity.pauseButton.getText().toString())) {
            this.activity.onPauseClicked();
            return;
        }
        this.activity.resumeRecording();
    }
}
