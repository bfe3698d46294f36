/*
 * Caps the memo field at 50 characters. onTextChanged keeps the latest text, and afterTextChanged
 * updates the remaining-count label and trims any input past the limit.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class MemoTextWatcher implements TextWatcher {
    final UpdateMemoActivity activity;

    private CharSequence text;// 输入的字符串
    private int selectionStart;
    private int selectionEnd;

    MemoTextWatcher(UpdateMemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = s;

    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, 47 characters shows 还可以输入3个字, and 51 shows -1 until the trim below runs.
        activity.showView.setText("还可以输入" + (50 - text.length()) + "个字");
        selectionStart = activity.memoEdit.getSelectionStart();
        selectionEnd = activity.memoEdit.getSelectionEnd();
        if (text.length() > 50) {
            Toast.makeText(activity.getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
            // Removes the character just before the cursor, normally the one just typed, then
            // writes the shortened text back into the field.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            activity.memoEdit.setText(s);
            activity.memoEdit.setSelection(tempSelection);// 设置光标在最后
        }
    }
}
