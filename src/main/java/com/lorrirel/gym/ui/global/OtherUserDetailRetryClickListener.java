/*
 * Retry button of the user detail page. It shows a long toast and stops when checkNetwork fails,
 * and otherwise fetches the user info again.
 */
package com.lorrirel.gym.ui.global;

import android.view.View;
import android.widget.Toast;

class OtherUserDetailRetryClickListener implements View.OnClickListener
{
    OtherUserDetailRetryClickListener(final OtherUserDetailActivity owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.owner.checkNetwork()) {
            Toast.makeText(OtherUserDetailActivity.appContext, "网络异常", Toast.LENGTH_LONG).show();
            return;
        }
        this.owner.fetchUserInfo();
    }
    
    final OtherUserDetailActivity owner;
}
