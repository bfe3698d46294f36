/*
 * Keeps the per-day amount field of the add-plan screen to at most three integer digits and one
 * decimal place, and refreshes the total field as amount times duration. For each edit,
 * onTextChanged runs first and writes the product into journeyEdit when timeEdit is non-empty.
 * afterTextChanged then removes the just-typed character when a limit is broken.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cyrevia.app.text.StringUtils2;

import java.text.DecimalFormat;

class AmountTextWatcher implements TextWatcher {
  /**
   * Captured at the start of afterTextChanged; the character just before selectionStart is taken
   * as the one just typed.
   */
  private int selectionStart;
  private int selectionEnd;
  private CharSequence lastText;

  AmountTextWatcher(final AddPlanTaskActivity activity) {
    this.activity = activity;
  }

  private final AddPlanTaskActivity activity;

  @Override
  public void afterTextChanged(Editable s) {
    this.selectionStart = activity.calResultEdit.getSelectionStart();
    this.selectionEnd = activity.calResultEdit.getSelectionEnd();
    // Empty text and a lone "." are skipped, because Double.valueOf cannot parse them.
    if (activity.calResultEdit.getText() != null
        && !activity.calResultEdit.getText().toString().equals("")
        && !activity.calResultEdit.getText().toString().equals(".")) {
      final double tmp =
          Double.valueOf(activity.calResultEdit.getText().toString()).doubleValue();
      // Integer digits come from the truncated value: 1234.5 gives "1234", four digits, so the
      // last typed character is cut.
      if (String.valueOf((int) tmp).length() > 3) {
        s.delete(selectionStart - 1, selectionEnd);
        Toast.makeText(activity, "最大输入位数不能超过3位数！", Toast.LENGTH_LONG).show();
      } else if (tmp == 0 && selectionStart > 3) {
        // Zeros typed past position 3, as in "0000", are cut the same way.
        s.delete(selectionStart - 1, selectionEnd);
        Toast.makeText(activity, "最大输入位数不能超过3位数！", Toast.LENGTH_LONG).show();
      } else {
        // Allow at most one digit after the decimal point
        final String editStr = s.toString();
        final int length = editStr.length();
        final int offset = editStr.indexOf(".");
        if (offset > 0) {
          // The number of digits after the point is length - offset - 1: "12.34" gives 5 - 2 - 1 =
          // 2, so one is removed.
          if (length - offset - 1 > 1) {
            s.delete(selectionStart - 1, selectionEnd);
          }
        }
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
    this.lastText = s;
    if (activity.calResultEdit.getText().toString().equals("NaN")) {
      activity.calResultEdit.setText("0");
    }
    if (activity.timeEdit.getText().toString().trim().length() != 0) {
      // An empty or "." amount counts as 0.
      double calPerdouble = activity.calResultEdit.getText().toString()
          .length() == 0 || activity.calResultEdit.getText().toString()
          .equals(".") ? 0 : Double.parseDouble(activity.calResultEdit
          .getText().toString());
      double journeydouble = calPerdouble
          * Double.parseDouble(activity.timeEdit.getText().toString());
      final DecimalFormat df = new DecimalFormat("###.00");
      final String push = df.format(Float.valueOf(String.valueOf(
          journeydouble).toString()));
      if (!push.equals("NaN")) {
        activity.journeyEdit.setText(StringUtils2
            .normalizeDecimal(String.valueOf(push)));
      }
    }
    activity.calResultEdit.requestFocus();
    if (activity.calResultEdit.getText().length() > 0) {
      activity.calResultEdit.setSelection(activity.calResultEdit.getText()
          .length());
    }
  }
}
