/*
 * Runs when the year picker's value changes. It stores the new year in DateSelectDialog's shared
 * static fields and sets the day picker's range from the stored month and the year's leap status.
 * It then pulls years above 2150 back to the starting year and rebuilds selectedDate from all
 * three pickers.
 */
package com.lorrirel.gym.ui.global;

import android.widget.NumberPicker;

class YearChangeListener implements NumberPicker.OnValueChangeListener {
	final DateSelectDialog dialog;

	YearChangeListener(DateSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		DateSelectDialog.selectedYear = dialog.yearPicker.getValue() + "";
		// By operator precedence this reads (divisible by 4 and not by 100) or divisible by 400.
		// So 2000 is a leap year and 2100 is not.
		if (Integer.parseInt(DateSelectDialog.selectedYear) % 4 == 0
				&& Integer.parseInt(DateSelectDialog.selectedYear) % 100 != 0
				|| Integer.parseInt(DateSelectDialog.selectedYear) % 400 == 0) {
			// The month comes from the static selectedMonth as last stored, not from the month
			// picker, as an unpadded string such as "2".
			if (DateSelectDialog.selectedMonth.equals("1")
					|| DateSelectDialog.selectedMonth.equals("3")
					|| DateSelectDialog.selectedMonth.equals("5")
					|| DateSelectDialog.selectedMonth.equals("7")
					|| DateSelectDialog.selectedMonth.equals("8")
					|| DateSelectDialog.selectedMonth.equals("10")
					|| DateSelectDialog.selectedMonth.equals("12")) {
				dialog.dayPicker.setMaxValue(31);
				dialog.dayPicker.setMinValue(1);
			} else if (DateSelectDialog.selectedMonth.equals("4")
					|| DateSelectDialog.selectedMonth.equals("6")
					|| DateSelectDialog.selectedMonth.equals("9")
					|| DateSelectDialog.selectedMonth.equals("11")) {
				dialog.dayPicker.setMaxValue(30);
				dialog.dayPicker.setMinValue(1);
			} else {
				// February of a leap year gets 29 days; the non-leap branch below gives 28.
				dialog.dayPicker.setMaxValue(29);
				dialog.dayPicker.setMinValue(1);
			}
		} else {
			if (DateSelectDialog.selectedMonth.equals("1")
					|| DateSelectDialog.selectedMonth.equals("3")
					|| DateSelectDialog.selectedMonth.equals("5")
					|| DateSelectDialog.selectedMonth.equals("7")
					|| DateSelectDialog.selectedMonth.equals("8")
					|| DateSelectDialog.selectedMonth.equals("10")
					|| DateSelectDialog.selectedMonth.equals("12")) {
				dialog.dayPicker.setMaxValue(31);
				dialog.dayPicker.setMinValue(1);
			} else if (DateSelectDialog.selectedMonth.equals("4")
					|| DateSelectDialog.selectedMonth.equals("6")
					|| DateSelectDialog.selectedMonth.equals("9")
					|| DateSelectDialog.selectedMonth.equals("11")) {
				dialog.dayPicker.setMaxValue(30);
				dialog.dayPicker.setMinValue(1);
			} else {
				dialog.dayPicker.setMaxValue(28);
				dialog.dayPicker.setMinValue(1);
			}
		}
		// The picker allows up to 2299, but any year above 2150 is reset to initYear here, with
		// selectedYear updated to match.
		if (DateSelectDialog.selectedYear != null && !DateSelectDialog.selectedYear.equals("")
				&& Integer.valueOf(DateSelectDialog.selectedYear) > 2150) {
			dialog.yearPicker.setValue(dialog.initYear);
			DateSelectDialog.selectedYear = dialog.yearPicker.getValue() + "";
			dialog.yearPicker.computeScroll();
		}
		// Built from the picker values, so it reflects any year reset just made.
		DateSelectDialog.selectedDate =dialog.yearPicker.getValue()+"-"+dialog.monthPicker.getValue()+"-"+dialog.dayPicker.getValue();
	}
}
