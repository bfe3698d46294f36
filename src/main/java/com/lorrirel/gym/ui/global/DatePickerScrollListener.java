/*
 * Guards the date dialog's pickers when a scroll comes to rest. Once year, month and day have all
 * been chosen, a picked date for which DateComparer.isInOrder(initialDate, picked) is false sends
 * all three pickers back to the dialog's initial values.
 */
package com.lorrirel.gym.ui.global;

import android.widget.NumberPicker;

import com.cyrevia.app.text.DateComparer;

class DatePickerScrollListener implements NumberPicker.OnScrollListener
{
    DatePickerScrollListener(final DateSelectDialog dialog,final String initialDate) {
        super();
        this.dialog = dialog;
        this.initialDate=initialDate;
    }
    
    @Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		 // Fling and touch-scroll states are ignored, so the check runs only when the wheel is
		 // idle.
		 switch (scrollState) {								
		 	 case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
		 		 break;
				
			 case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			 	 // Month and day are not zero-padded here, yet the string is checked against the
			 	 // yyyy-MM-dd pattern.
			 	 String pickedDate = this.dialog.yearPicker.getValue() + "-" + this.dialog.monthPicker.getValue() + "-" + this.dialog.dayPicker.getValue();
			 	 boolean biggerOrEqSysDate =DateComparer.isInOrder(this.initialDate,pickedDate, "yyyy-MM-dd");
			 	 // selectedMonth and selectedDay are set by the value-change listeners; while any
			 	 // selected field is null or empty, no reset happens.
			 	 if (DateSelectDialog.selectedYear != null && !DateSelectDialog.selectedYear.equals("") && DateSelectDialog.selectedMonth != null && !DateSelectDialog.selectedMonth.equals("") && DateSelectDialog.selectedDay != null && !DateSelectDialog.selectedDay.equals("") && !biggerOrEqSysDate) {
			           this.dialog.monthPicker.setValue(this.dialog.initMonth);
			           this.dialog.monthPicker.computeScroll();
			           this.dialog.dayPicker.setValue(this.dialog.initDay);
			           this.dialog.dayPicker.computeScroll();
			           this.dialog.yearPicker.setValue(this.dialog.initYear);
			           this.dialog.yearPicker.computeScroll();
			           return;
			     }
				 break;
			 case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			       break;
			  default:
			       break;
			}	
	}

    final String initialDate;
    final DateSelectDialog dialog;
}
