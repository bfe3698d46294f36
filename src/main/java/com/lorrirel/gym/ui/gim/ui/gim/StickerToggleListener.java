/*
 * Reacts to the sticker toggle in MsgTabChatActivity. When checked, the emoji button shows its
 * close selector. When unchecked, it shows the open selector and the soft keyboard is requested
 * for the input box.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.lorrirel.gym.R;

class StickerToggleListener
        implements CompoundButton.OnCheckedChangeListener {

    final MsgTabChatActivity activity;

    StickerToggleListener(MsgTabChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.emoButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sticker_close_btn_selector));
        } else {
            this.activity.emoButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.sticker_open_btn_selector));
            InputMethodManager imm = (InputMethodManager) this.activity.inputEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.activity.inputEdit, 0);
        }
        // Focus returns to the input box in both states, so the box keeps focus whether or not the
        // sticker toggle is checked.
        this.activity.inputEdit.requestFocus();
    }
}
