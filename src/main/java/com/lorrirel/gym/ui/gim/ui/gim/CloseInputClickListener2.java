/*
 * Back button for MsgTabSystemChatActivity: it closes the input method for the R.id.parent view,
 * then finishes the activity.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;

import com.lorrirel.gym.R;

class CloseInputClickListener2
        implements View.OnClickListener {

    final MsgTabSystemChatActivity activity;

    CloseInputClickListener2(MsgTabSystemChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeInputMethod(this.activity.findViewById(R.id.parent));
        this.activity.finish();
    }
}
