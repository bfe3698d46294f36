/*
 * Confirm handler of the add-plan date dialog: it settles the start date, pads it to yyyy-MM-dd,
 * derives the per-day amount as total over days, and writes the end date. The date is the static
 * DateSelectDialog selection, or the activity's startDate when that selection is empty or
 * isValidDate rejects it. When neither isValidDate nor isBeforeDate accepts the date against
 * startDate, the end is start plus days; otherwise it is start plus days minus one.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lorrirel.gym.ui.global.DateSelectDialog;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;

import java.text.DecimalFormat;

class PlanSubmitDialogClickListener implements DialogInterface.OnClickListener {
  PlanSubmitDialogClickListener(final AddPlanTaskActivity activity) {
    this.activity = activity;
  }

  private final AddPlanTaskActivity activity;

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.pickedFlag++;

    // A missing duration only raises a toast; the handler still runs with 0 days.
    if (activity.timeEdit.getText().length() == 0) {
      Toast.makeText(activity.context, "请填写时长", Toast.LENGTH_SHORT).show();
    }
    String selectedDate = DateSelectDialog.getSelectedDate();// 选择的日期
    boolean currentFlag = false;
    if (selectedDate == null || selectedDate.equals("")) {
      selectedDate = activity.startDate;
      currentFlag = false;
    } else {
      currentFlag = DateComparer.isValidDate(activity.startDate, selectedDate,
          "yyyy-MM-dd");
      if (!currentFlag) {
        selectedDate = activity.startDate;
      }
    }

    // Pad month and day to two digits
    String[] arr = selectedDate.split("-");
    if (arr == null || arr.equals("")) {
    } else {
      String month1 = null;
      // Single-digit parts get a leading zero, so yyyy-3-5 becomes yyyy-03-05; month1 carries the
      // padded month into the day step.
      if (arr[1].length() == 1) {
        month1 = "0" + arr[1];
        selectedDate = arr[0] + "-" + month1 + "-" + arr[2];
      }
      if (arr[2].length() == 1) {
        String day1 = "0" + arr[2];
        if (month1 == null) {
          selectedDate = arr[0] + "-" + arr[1] + "-" + day1;
        } else {
          selectedDate = arr[0] + "-" + month1 + "-" + day1;
        }
      }
    }
    activity.startEdit.setText(selectedDate); // 起始时间
    String journeyString = activity.journeyEdit.getText().toString();
    double journeydouble;
    if (!journeyString.equals("")) {
      journeydouble = Double.parseDouble(journeyString);
    } else {
      journeydouble = 0;
    }
    String timesString = activity.timeEdit.getText().toString();
    Integer timesInt;
    // "0" and empty text both give 0 days.
    if (!"0".equals(timesString) && !timesString.equals("")) {
      timesInt = Integer.parseInt(activity.timeEdit.getText().toString());
    } else {
      timesInt = 0;
    }
    // For example, a total of 30 over 10 days gives 3.0, formatted as "3.00" before
    // normalizeDecimal.
    double calPerdouble = journeydouble / timesInt;
    final DecimalFormat df = new DecimalFormat("###.00");
    final String push = df.format(Float.valueOf(String.valueOf(calPerdouble).toString()));
    if (!push.equals("NaN")) {
      activity.calResultEdit.setText(StringUtils2.normalizeDecimal(String.valueOf(push)));
    }

    String startTime = activity.startEdit.getText().toString();
    String calPer = activity.timeEdit.getText().toString();
    // When isBeforeDate accepts startDate and the chosen date, the minus-one rule below is also
    // selected.
    if (DateComparer.isBeforeDate(activity.startDate, selectedDate,
        "yyyy-MM-dd")) {
      currentFlag = true;
    }
    if (!currentFlag && !"0".equals(calPer) && !calPer.equals("")) {
      DateUtils.addDays(activity.startEdit.getText().toString(),
          Integer.parseInt(activity.timeEdit.getText().toString()));
      // For example, with 5 days this sets the end 5 days after the start, where the branch below
      // uses 4.
      activity.endEdit.setText(DateUtils.addDays(activity.startEdit.getText()
          .toString(), Integer.parseInt(activity.timeEdit.getText().toString())));

    } else {
      if (currentFlag && !"0".equals(calPer) && !calPer.equals("")) {
        DateUtils.addDays(activity.startEdit.getText().toString(),
            Integer.parseInt(activity.timeEdit.getText().toString()) - 1);
        activity.endEdit.setText(DateUtils.addDays(activity.startEdit.getText()
            .toString(), Integer.parseInt(activity.timeEdit.getText()
            .toString()) - 1));
      }
    }
  }
}
