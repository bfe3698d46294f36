/*
 * Reloads the walking tab. Without a network it shows a long toast (duration 1 is
 * Toast.LENGTH_LONG); otherwise it calls loadRankList(true, 0).
 */
package com.lorrirel.gym.ui.gyms.rank;

import android.view.View;
import android.widget.Toast;

class Page1ReloadListener implements View.OnClickListener{
    final FragmentPage1 fragment; 
    
    Page1ReloadListener(FragmentPage1 page1)
    {
        super();
        this.fragment = page1;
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
