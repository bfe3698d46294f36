/*
 * Reloads the cycling tab. Without a network it shows a long toast (duration 1); otherwise it
 * calls requestRank(true, 0), replacing the list with part 0.
 */
package com.lorrirel.gym.ui.gyms.rank;

import android.view.View;
import android.widget.Toast;

class Page3ReloadListener implements View.OnClickListener{
    final FragmentPage3 fragment; 
    
    Page3ReloadListener(FragmentPage3 page3)
    {
        super();
        this.fragment = page3;
    }
    
    @Override
    public void onClick(View v) {
        if (!fragment.activity.checkNetwork()) {
            Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_LONG).show();
        } else {
            fragment.requestRank(true, 0);
        }
    }
}
