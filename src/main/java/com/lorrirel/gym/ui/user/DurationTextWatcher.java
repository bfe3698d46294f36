/*
 * Validates the duration field (in days) of the add-plan screen. On each edit it recomputes the
 * end date as startEdit plus the duration, and the total as per-day amount times days. An empty
 * duration clears endEdit and journeyEdit and shows a toast. afterTextChanged runs after
 * onTextChanged and cuts the last typed character once the value passes four integer digits.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;

import java.text.DecimalFormat;

class DurationTextWatcher implements TextWatcher {
  private int selectionStart;
  private int selectionEnd;
  private CharSequence lastText;

  DurationTextWatcher(final AddPlanTaskActivity activity) {
    this.activity = activity;
  }

  private final AddPlanTaskActivity activity;

  @Override
  public void afterTextChanged(Editable s) {
    // The character just before selectionStart is taken as the one just typed, and it is the one
    // deleted.
    this.selectionStart = activity.timeEdit.getSelectionStart();
    this.selectionEnd = activity.timeEdit.getSelectionEnd();
    if (activity.timeEdit.getText() != null
        && !activity.timeEdit.getText().toString().equals("")) {
      final double tmp =
          Double.valueOf(activity.timeEdit.getText().toString()).doubleValue();
      // 12345 has five integer digits, so its last typed digit is removed; "00000" is caught by
      // the zero test below.
      if (String.valueOf((int) tmp).length() > 4) {
        s.delete(selectionStart - 1, selectionEnd);
        Toast.makeText(activity, "最大输入位数不能超过4位数！", Toast.LENGTH_LONG).show();
      } else if (tmp == 0 && selectionStart > 4) {
        s.delete(selectionStart - 1, selectionEnd);
        Toast.makeText(activity, "最大输入位数不能超过4位数！", Toast.LENGTH_LONG).show();
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String text = activity.timeEdit.getText().toString();
    int textLength = activity.timeEdit.getText().length();
    if (text.equals("NaN")) {
      activity.timeEdit.setText("0");
    }
    if (activity.timeEdit.getText().toString().trim().length() == 0) {
      ToastUtils.show(activity.context, "时长不能为空！");
      activity.timeEdit.requestFocus();
      activity.endEdit.setText("");
      activity.journeyEdit.setText("");
    } else {
      // An empty or "." per-day amount counts as 0.
      double calPerdouble = activity.calResultEdit.getText().toString()
          .trim().length() != 0 && !activity.calResultEdit.getText().toString()
          .equals(".") ? Double.parseDouble(activity.calResultEdit
          .getText().toString()) : 0d;
      double journeydouble = calPerdouble
          * Long.parseLong(activity.timeEdit.getText().toString());
      // A duration of n days counts the start day, so the end is n - 1 days after the start: 3
      // days ends two days on, and 0 days keeps the start date.
      if (Long.parseLong(activity.timeEdit.getText().toString()) != 0)
        activity.endEdit.setText(DateUtils.addDays(
            activity.startEdit.getText().toString(),
            Integer.parseInt(activity.timeEdit.getText().toString()) - 1));
      else
        activity.endEdit.setText(DateUtils.addDays(
            activity.startEdit.getText().toString(),
            Integer.parseInt(activity.timeEdit.getText().toString())));
      // For example, 2.5 per day over 4 days gives 10.0, formatted as "10.00" before
      // normalizeDecimal.
      final DecimalFormat df = new DecimalFormat("###.00");
      final String push = df.format(Float.valueOf(String.valueOf(
          journeydouble).toString()));
      if (!push.equals("NaN")) {
        activity.journeyEdit.setText(StringUtils2
            .normalizeDecimal(String.valueOf(push)));
      }
      // With no per-day amount, the total computed above is cleared again and a toast is shown;
      // otherwise the cursor moves to the end of the duration.
      if (activity.calResultEdit.getText().toString().trim().length() == 0) {
        ToastUtils.show(activity.context, "每天运动量不能为空！");
        activity.journeyEdit.setText("");
      } else {
        activity.timeEdit.setSelection(activity.timeEdit.getText().length());
      }
    }
  }
}
