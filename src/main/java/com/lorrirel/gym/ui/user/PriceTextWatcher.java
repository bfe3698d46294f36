/*
 * Checks the daily amount field and recomputes derived fields on the plan-editing screen.
 * onTextChanged runs first. It fills an empty duration with 0, multiplies the daily amount by the
 * duration into the distance field, and sets the end date from the start date and duration.
 * afterTextChanged then removes the keystroke when the whole part exceeds three digits or more
 * than one decimal place is typed.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;

import java.text.DecimalFormat;

class PriceTextWatcher implements TextWatcher {
    final UpdatePlanTaskActivity activity;

    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;

    PriceTextWatcher(UpdatePlanTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = activity.dailyAmountEdit.getSelectionStart();
        selectionEnd = activity.dailyAmountEdit.getSelectionEnd();
        // An empty string or a lone dot is skipped because Double.valueOf throws on both.
        if (activity.dailyAmountEdit.getText() != null && !activity.dailyAmountEdit.getText().toString().equals("")
                && !activity.dailyAmountEdit.getText().toString().equals(".")) {
            double dailyAmount = Double.valueOf(activity.dailyAmountEdit.getText().toString());
            // Counts the digits of the whole part. For example, 1234.5 gives 1234 and length 4,
            // which triggers the deletion below.
            int amountLength = String.valueOf((int) dailyAmount).length();

            if (amountLength > 3 && selectionStart - 1 >= 0) {
                s.delete(selectionStart - 1, selectionEnd);
                Toast.makeText(activity, "最大输入位数不能超过3位数！", Toast.LENGTH_LONG).show();
            } else if (dailyAmount == 0 && selectionStart > 3) {
                s.delete(selectionStart - 1, selectionEnd);
                Toast.makeText(activity, "最大输入位数不能超过3位数！", Toast.LENGTH_LONG).show();
            } else {
                String temp = s.toString();
                int posDot = temp.indexOf(".");// 第一个点的位置
                int length = temp.length();
                if (posDot > 0) {
                    // Counts the digits after the first dot. For 12.34, posDot is 2 and length is
                    // 5, giving 2, so the last typed character is removed to keep one decimal
                    // place.
                    if (length - posDot - 1 > 1 && selectionStart - 1 > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                    }
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;

        if (activity.durationEdit.getText().toString().trim().length() == 0) {
            activity.durationEdit.setText("0");
        }
        if (activity.durationEdit.getText().toString().trim().length() != 0) {
            double distance = 0.0;
            if (activity.dailyAmountEdit.getText().toString().length() == 0
                    || activity.dailyAmountEdit.getText().toString().equals(".")) {
                distance = 0;
            } else {
                distance = Double.parseDouble(activity.dailyAmountEdit.getText().toString());
            }
            // For a daily amount of 2.5 and a duration of 4, the total is 10.0, and addDays is
            // given 3 so the start day counts as day one.
            distance *= Integer.parseInt(activity.durationEdit.getText().toString());
            activity.endDateEdit.setText(DateUtils.addDays(activity.startDateEdit.getText().toString(),
                    Integer.parseInt(activity.durationEdit.getText().toString()) - 1));
            // The pattern ###.00 keeps two decimals, so 10.0 is formatted as 10.00 before
            // normalizeDecimal handles it.
            DecimalFormat df = new DecimalFormat("###.00");
            activity.distanceEdit.setText(StringUtils2.normalizeDecimal(String.valueOf(df.format(Float.valueOf(String.valueOf(distance))))));
        }
    }

}
