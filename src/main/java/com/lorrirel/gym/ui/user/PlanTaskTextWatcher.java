/*
 * Caps the award field at 500 characters. onTextChanged keeps the latest text, and
 * afterTextChanged updates the remaining-count hint and trims any input past the limit.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class PlanTaskTextWatcher implements TextWatcher {
    final UpdatePlanTaskActivity activity;

    private CharSequence text;// 输入的字符串
    private int selectionStart;
    private int selectionEnd;

    PlanTaskTextWatcher(UpdatePlanTaskActivity activity) {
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
        // For example, 498 characters shows 还可以输入2个字, and 501 shows -1 until the trim below runs.
        activity.hintText.setText("还可以输入" + (500 - text.length()) + "个字");
        selectionStart = activity.awardEdit.getSelectionStart();
        selectionEnd = activity.awardEdit.getSelectionEnd();
        if (text.length() > 500) {
            Toast.makeText(activity.getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
            // Removes the character just before the cursor, normally the one just typed, then
            // writes the shortened text back into the award field.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            activity.awardEdit.setText(s);
            activity.awardEdit.setSelection(tempSelection);// 设置光标在最后
        }
    }
}
