/*
 * Reacts to a change of the day picker. It records the new day in shared static state and rolls
 * all three pickers back to the initial date when the picked date fails the initialDate order
 * check. It then stores the resulting date in selectedDate.
 */
package com.lorrirel.gym.ui.global;

import android.widget.NumberPicker;

import com.cyrevia.app.text.DateComparer;

class DayValueChangeListener implements NumberPicker.OnValueChangeListener
{
    DayValueChangeListener(final DateSelectDialog dialog,final String initialDate) {
        super();
        this.dialog = dialog;
        this.initialDate=initialDate;
    }
    
    @Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		  // selectedDay is written before the check, so the day just picked counts as chosen in
		  // the all-fields-set test.
		  DateSelectDialog.selectedDay = this.dialog.dayPicker.getValue() + "";
		  String pickedDate = this.dialog.yearPicker.getValue() + "-" + this.dialog.monthPicker.getValue() + "-" + this.dialog.dayPicker.getValue();
		  boolean biggerOrEqSysDate =DateComparer.isInOrder(this.initialDate,pickedDate, "yyyy-MM-dd");
	      if (DateSelectDialog.selectedYear != null && !DateSelectDialog.selectedYear.equals("") 
	    		  && DateSelectDialog.selectedMonth != null && !DateSelectDialog.selectedMonth.equals("") 
	    		  && DateSelectDialog.selectedDay != null && !DateSelectDialog.selectedDay.equals("") 
	    		  && !biggerOrEqSysDate) {
	           this.dialog.monthPicker.setValue(this.dialog.initMonth);
	           this.dialog.monthPicker.computeScroll();
	           this.dialog.dayPicker.setValue(this.dialog.initDay);
	           this.dialog.dayPicker.computeScroll();
	           this.dialog.yearPicker.setValue(this.dialog.initYear);
	           this.dialog.yearPicker.computeScroll();
	       }
	       // selectedDate is read back from the pickers after any reset, so it holds either the
	       // accepted date or the initial one, without zero padding.
	       DateSelectDialog.selectedDate = this.dialog.yearPicker.getValue() + "-" + this.dialog.monthPicker.getValue() + "-" + this.dialog.dayPicker.getValue();
	}
    
    final String initialDate;
    final DateSelectDialog dialog;
}
