/*
 * Reloads the running tab. Without a network it shows a long toast (duration 1); otherwise it
 * calls loadRankList(true, 0) to fetch part 0 again.
 */
package com.lorrirel.gym.ui.gyms.rank;

import android.view.View;
import android.widget.Toast;

class Page2ReloadListener implements View.OnClickListener {
    final FragmentPage2 fragment;

    Page2ReloadListener(FragmentPage2 page2) {
        super();
        this.fragment = page2;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.rankActivity.checkNetwork()) {
            Toast.makeText(fragment.rankActivity, "网络异常", Toast.LENGTH_LONG).show();
        } else {
            fragment.loadRankList(true, 0);
        }
    }
}
