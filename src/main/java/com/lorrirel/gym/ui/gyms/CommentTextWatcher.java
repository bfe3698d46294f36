/*
 * Keeps the comment between 5 and 1000 characters. After each edit it shows how many characters
 * are still needed or still allowed, and it trims anything past 1000.
 */
package com.lorrirel.gym.ui.gyms;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

class CommentTextWatcher implements TextWatcher {
    /**
     * Latest text reported by onTextChanged, which afterTextChanged reads.
     */
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;
    final AddGymCommentActivity activity;

    CommentTextWatcher(AddGymCommentActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void afterTextChanged(Editable s) {
        selectionStart = activity.contentEdit.getSelectionStart();
        selectionEnd = activity.contentEdit.getSelectionEnd();

        activity.hintText.setVisibility(View.VISIBLE);
        activity.hintText2.setVisibility(View.GONE);

        // With 3 characters the hint asks for 2 more; with 5 characters it shows 995 still
        // allowed.
        if (text.length() < 5) {
            activity.hintText.setText("还需输入" + (5 - text.length()) + "个字");
        }

        if (text.length() >= 5) {
            activity.hintText.setText("还可以输入" + (1000 - text.length()) + "个字");
        }

        if (text.length() > 1000) {

            Toast.makeText(activity.getApplicationContext(), "你输入的字数已经超过了限制！",
                    Toast.LENGTH_SHORT).show();

            // At length 1003 with the cursor at 1003, excess is 3 and characters 1000 to 1003 are
            // deleted. If the cursor sits before position 3, the tail is cut instead. setText runs
            // this watcher again at length 1000, which only updates the hint.
            int excess = s.length() - 1000;
            int deleteEnd = selectionEnd >= excess ? selectionEnd : s.length();
            int tempSelection = deleteEnd - excess;
            s.delete(tempSelection, deleteEnd);
            activity.contentEdit.setText(s);
            activity.contentEdit.setSelection(tempSelection);// 设置光标的位置

        }

    }

}
