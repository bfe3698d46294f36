/*
 * Applies a confirmed date from DateSelectDialog to UpdatePlanTaskActivity. With a duration
 * entered, it fixes and zero-pads the start date and recomputes the daily amount from the
 * distance. It then sets the end date from start and duration, with the todayDate comparisons
 * deciding whether the start day counts.
 */
package com.lorrirel.gym.ui.user;

import android.content.DialogInterface;
import android.widget.Toast;

import java.text.DecimalFormat;

import com.lorrirel.gym.ui.global.DateSelectDialog;
import com.cyrevia.app.text.DateComparer;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;

class PlanSaveClickListener implements DialogInterface.OnClickListener{
	final UpdatePlanTaskActivity activity;
	PlanSaveClickListener(UpdatePlanTaskActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a duration nothing is recalculated; the toast asks for it and focus moves there.
		if(activity.durationEdit.getText().toString().trim().length()==0){
			Toast.makeText(activity.context, "时长未填写", Toast.LENGTH_SHORT).show();
			activity.durationEdit.requestFocus();
		}
		else {
			boolean isFirst=true;
			boolean onOrAfter=false;
			String rst = DateSelectDialog.getSelectedDate();
			// A selected date is kept only when isOnOrAfter(todayDate, selected) holds, otherwise
			// todayDate replaces it. With no selection, the start field's date is kept under the
			// same test.
			if (rst != null && !rst.equals("")) {
				onOrAfter=DateComparer.isOnOrAfter(activity.todayDate, rst, "yyyy-MM-dd");
				if(!onOrAfter){
					rst = activity.todayDate;
				}
			} else if (rst == null || rst.equals("")) {
				if(DateComparer.isOnOrAfter(activity.todayDate, activity.startDateEdit.getText().toString(), "yyyy-MM-dd")){
					rst = activity.startDateEdit.getText().toString();	
				}else{
					rst = activity.todayDate;
				}
			}
			String str = rst;
			// The date needs three dash-separated parts or the indexing throws; a month of "3" and
			// day of "7" become "03" and "07".
			String[] strA = str.split("-");
			String strYear = strA[0];
			String strMonth = strA[1];
			String strDate = strA[2];
			if (strMonth != null && strMonth.length() == 1) {
				strMonth = "0" + strMonth;
			}
			if (strDate != null && strDate.length() == 1) {
				strDate = "0" + strDate;
			}
			str = strYear + "-" + strMonth + "-" + strDate;
			activity.startDateEdit.setText(str);
			if (activity.distanceEdit.getText().toString().trim().length() != 0) {
				double totalDistance = Double
						.parseDouble(activity.distanceEdit.getText().toString());
				double days = 1;
				// A "0" duration divides by 1, keeping the distance as the daily amount; 30 over
				// 10 days formats as 3.00 before normalizeDecimal.
				if (!"0".equals(activity.durationEdit.getText().toString())) {
					days = Integer.parseInt(activity.durationEdit.getText()
							.toString());
				}
				double dailyAmount = totalDistance / days;
				DecimalFormat fnum = new DecimalFormat("###.00");

				float dailyAmountValue = Float.valueOf(String.valueOf(dailyAmount)).floatValue();
				String dailyAmountStr = fnum.format(dailyAmountValue);
				activity.dailyAmountEdit.setText(StringUtils2
						.normalizeDecimal(String.valueOf(dailyAmountStr)));
			}
			// isFirst becomes false only when isOnOrBefore(todayDate, start) fails and onOrAfter
			// is false, which includes the no-selection case.
			if(!DateComparer.isOnOrBefore(activity.todayDate, str, "yyyy-MM-dd")){
				isFirst = onOrAfter;
			}
			String irstr = activity.durationEdit.getText().toString();
			// With isFirst false the end date is start plus the full duration; otherwise the start
			// day counts, so it is start plus duration minus 1. A blank or "0" duration leaves the
			// end date alone.
			if (!isFirst && !"0".equals(irstr) && !irstr.equals("")) {
				DateUtils.addDays(
						activity.startDateEdit.getText().toString(),
						Integer.parseInt(activity.durationEdit.getText()
								.toString()));
				activity.endDateEdit.setText(DateUtils.addDays(
						activity.startDateEdit.getText().toString(),
						Integer.parseInt(activity.durationEdit.getText()
								.toString())));
			} else if(isFirst && !"0".equals(irstr) && !irstr.equals("")){
				DateUtils.addDays(
						activity.startDateEdit.getText().toString(),
						Integer.parseInt(activity.durationEdit.getText()
								.toString()) - 1);
				activity.endDateEdit
						.setText(DateUtils.addDays(
								activity.startDateEdit.getText().toString(),
								Integer.parseInt(activity.durationEdit.getText()
										.toString()) - 1));
			}
		}
		
	}
	
	
}
