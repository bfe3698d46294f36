/*
 * Resets all three DateSelectDialog pickers to the starting date when the year picker stops
 * scrolling while the stored year is above 2150. Fling and touch-scroll states do nothing.
 */
package com.lorrirel.gym.ui.global;

import android.widget.NumberPicker;

class YearScrollListener implements NumberPicker.OnScrollListener {
	final DateSelectDialog dialog;

	YearScrollListener(DateSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:

			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			// Reads the static selectedYear that YearChangeListener writes, not the picker's
			// current value.
			if (DateSelectDialog.selectedYear != null && !DateSelectDialog.selectedYear.equals("")
					&& Integer.valueOf(DateSelectDialog.selectedYear) > 2150) {
				dialog.monthPicker.setValue(dialog.initMonth);
				dialog.monthPicker.computeScroll();
				dialog.dayPicker.setValue(dialog.initDay);
				dialog.dayPicker.computeScroll();
				dialog.yearPicker.setValue(dialog.initYear);
				dialog.yearPicker.computeScroll();
			}

			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		}

	}

}
