/*
 * Keeps UpdatePlanTaskActivity's derived plan fields in step with the duration input.
 * afterTextChanged cuts durationEdit back when its whole-number part exceeds four digits. Given a
 * daily amount and a duration, onTextChanged sets the end date from the start date and the
 * distance as daily amount times days. If either input is blank, it toasts, focuses that input and
 * clears the fields that depend on it.
 */
package com.lorrirel.gym.ui.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.text.DecimalFormat;

import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.text.DateUtils;
import com.cyrevia.app.text.StringUtils2;

class PlanInputWatcher implements TextWatcher{
	private CharSequence text;
	private int selectionStart;
	private int selectionEnd;
	final UpdatePlanTaskActivity activity;

	PlanInputWatcher(
			UpdatePlanTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Duration is limited to 4 digits
		selectionStart = this.activity.durationEdit.getSelectionStart();
		selectionEnd = this.activity.durationEdit.getSelectionEnd();
		if (this.activity.durationEdit.getText() != null
				&& !this.activity.durationEdit.getText().toString().equals("")) {
			double value = Double.valueOf(this.activity.durationEdit.getText()
					.toString());
			// Only the whole-number part is measured, so 12345 is cut back while 1234.5 passes.
			if (String.valueOf((int) value).length() > 4) {
				editable.delete(selectionStart - 1, selectionEnd);
				Toast.makeText(this.activity, "最大输入位数不能超过4位数！", Toast.LENGTH_LONG)
						.show();
			} else if (value == 0 && selectionStart > 4) {
				// A zero value has a one-digit whole part, so input like 00000 is caught by caret
				// position instead.
				editable.delete(selectionStart - 1, selectionEnd);
				Toast.makeText(this.activity, "最大输入位数不能超过4位数！", Toast.LENGTH_LONG)
						.show();
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A blank or lone "." daily amount cannot be parsed, so no calculation runs.
		if (this.activity.dailyAmountEdit.getText().toString().trim().length() == 0
				|| this.activity.dailyAmountEdit.getText().toString().equals(".")) {
			ToastUtils.show(this.activity.context, "每天运动量不能为空！");
			this.activity.dailyAmountEdit.requestFocus();
			this.activity.distanceEdit.setText("");
		} else {
			String amount = this.activity.durationEdit.getText().toString();
			int length = this.activity.durationEdit.getText().length();
			if (this.activity.durationEdit.getText().toString().trim()
					.length() == 0) {
				ToastUtils.show(this.activity.context, "时长不能为空！");
				this.activity.durationEdit.requestFocus();
				this.activity.endDateEdit.setText("");
				this.activity.distanceEdit.setText("");
			} else {

				double dailyAmount = Double.parseDouble(this.activity.dailyAmountEdit
						.getText().toString());
				double days = Integer.parseInt(this.activity.durationEdit
						.getText().toString());
				double distance = dailyAmount * days;
				// The start day counts as day one: 3 days end 2 days after the start, while 0 days
				// adds nothing.
				if (days != 0) {
					this.activity.endDateEdit
							.setText(DateUtils.addDays(
									this.activity.startDateEdit.getText()
											.toString(), Integer
											.parseInt(this.activity.durationEdit
													.getText().toString()) - 1));
				} else {
					this.activity.endDateEdit.setText(DateUtils.addDays(
							this.activity.startDateEdit.getText().toString(),
							Integer.parseInt(this.activity.durationEdit
									.getText().toString())));
				}
				// Pattern ###.00 keeps two decimals, so 2.5 per day over 3 days formats as 7.50. A
				// value below 1 loses its leading zero, e.g. .50.
				DecimalFormat fnum = new DecimalFormat("###.00");

				float distanceValue = Float.valueOf(String.valueOf(distance))
						.floatValue();
				String distanceStr = fnum.format(distanceValue);
				this.activity.distanceEdit.setText(StringUtils2
						.normalizeDecimal(String.valueOf(distanceStr)));
			}
		}
	}
}
