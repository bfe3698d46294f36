/*
 * Advances the record replay one step for each message, then schedules the next step. Together
 * with ReplayTickRunnable it forms a timed loop that runs until the progress bar is full.
 */
package com.lorrirel.gym.ui.record;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.lorrirel.gym.R;

/**
 * 回放消息
 */
class ReplayHandler extends Handler {

    final RecordDetailsActivity recordDetailsActivity;

    ReplayHandler(RecordDetailsActivity activity) {
        this.recordDetailsActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Only messages with what equal to 1 are handled. Anything else is ignored.
        if (msg.what == 1) {
            int progress = recordDetailsActivity.replayProgressBar.getProgress();
            // Each tick adds 1 to the progress and reposts replayRunnable after 500 ms. A bar with
            // max 20 started at 0 therefore takes about 20 × 500 ms = 10 s to reach the end.
            if (progress != recordDetailsActivity.replayProgressBar.getMax()) {
                recordDetailsActivity.replayProgressBar.setProgress(++progress);
                // Once progress equals max, no further tick is posted, which ends the loop. The
                // replay button label is then reset.
                recordDetailsActivity.handler.postDelayed(recordDetailsActivity.replayRunnable, 500);
            } else {
                ((Button) recordDetailsActivity.findViewById(R.id.btn_replay)).setText(" 回放 ");
            }
        }
    }
}
