/*
 * Click handler that asks the owning RecordDetailsActivity to take its map screenshot again,
 * through takeMapScreenShot, on each click.
 */
package com.lorrirel.gym.ui.record;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final RecordDetailsActivity activity;

    RetryClickListener(final RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takeMapScreenShot();
    }
};
