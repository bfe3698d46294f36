/*
 * Click handler whose action follows the start button's current label. The exact start text, with
 * two spaces inside, calls onStartClicked; any other text calls onFinishClicked.
 */
package com.lorrirel.gym.ui;

import android.view.View;

class ToggleStartListener implements View.OnClickListener {
    final MainTab1Activity activity;

    ToggleStartListener(MainTab1Activity mainTab1Activity) {
        this.activity = mainTab1Activity;
    }

    @Override
    public void onClick(View view) {
        if ("开  始".equals(this.activity.startButton.getText().toString())) {
            this.activity.onStartClicked();
            return;
        }
        this.activity.onFinishClicked();
    }
}
