/*
 * Watches a DateSelectDialog picker column as it scrolls. When scrolling settles or a fling
 * starts, it checks the picked date with DateComparer against a reference date. If the date is
 * rejected, it snaps all three pickers back to the dialog's starting date. It reads the dialog's
 * pickers and its static selected fields, which the other listeners update.
 */
package com.lorrirel.gym.ui.global;

import android.widget.NumberPicker;

import com.cyrevia.app.text.DateComparer;

class DateScrollListener implements NumberPicker.OnScrollListener {
	final DateSelectDialog dialog;
	/**
	 * Reference date given at construction. DateSelectDialog passes today's date as year-month-day
	 * without zero padding, so month 3 appears as "3".
	 */
	final String date;

	DateScrollListener(DateSelectDialog dialog, String date) {
		this.dialog = dialog;
		this.date = date;
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		// Touch scrolling is ignored, and the idle and fling branches run the same check.
		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			// The picked date is rebuilt from the three picker values in the same unpadded
			// year-month-day form, then compared with the "yyyy-MM-dd" pattern.
			String dateAsString = dialog.yearPicker.getValue() + "-"
					+ dialog.monthPicker.getValue() + "-"
					+ dialog.dayPicker.getValue();
			boolean isAllow = DateComparer
					.isAllowed(date, dateAsString, "yyyy-MM-dd");
			if (DateSelectDialog.selectedYear != null
					&& !DateSelectDialog.selectedYear.equals("")
					&& DateSelectDialog.selectedMonth != null
					&& !DateSelectDialog.selectedMonth.equals("")
					&& DateSelectDialog.selectedDay != null
					&& !DateSelectDialog.selectedDay.equals("")
					&& !isAllow) {
				// Resets month, then day, then year to the values captured in onCreate. Each
				// setValue is followed by computeScroll on the same picker.
				dialog.monthPicker.setValue(dialog.initMonth);
				dialog.monthPicker.computeScroll();
				dialog.dayPicker.setValue(dialog.initDay);
				dialog.dayPicker.computeScroll();
				dialog.yearPicker.setValue(dialog.initYear);
				dialog.yearPicker.computeScroll();
			}
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
			String dateAsString0 = dialog.yearPicker.getValue() + "-"
					+ dialog.monthPicker.getValue() + "-"
					+ dialog.dayPicker.getValue();
			boolean isAllow0 = DateComparer.isAllowed(date, dateAsString0,
					"yyyy-MM-dd");
			if (DateSelectDialog.selectedYear != null
					&& !DateSelectDialog.selectedYear.equals("")
					&& DateSelectDialog.selectedMonth != null
					&& !DateSelectDialog.selectedMonth.equals("")
					&& DateSelectDialog.selectedDay != null
					&& !DateSelectDialog.selectedDay.equals("")
					&& !isAllow0) {
				dialog.monthPicker.setValue(dialog.initMonth);
				dialog.monthPicker.computeScroll();
				dialog.dayPicker.setValue(dialog.initDay);
				dialog.dayPicker.computeScroll();
				dialog.yearPicker.setValue(dialog.initYear);
				dialog.yearPicker.computeScroll();

			}

			break;
		}
	}
}
