/*
 * Reacts to a change of the month picker in the date dialog. It records the month in shared static
 * state and fits the day picker's range to that month's length. It then rolls all pickers back to
 * the initial date when the picked date fails the initialDate order check, and finally stores the
 * resulting date in selectedDate.
 */
package com.lorrirel.gym.ui.global;

import android.widget.NumberPicker;

import java.util.Calendar;

import com.cyrevia.app.text.DateComparer;

class MonthValueChangeListener implements NumberPicker.OnValueChangeListener
{
    MonthValueChangeListener(final DateSelectDialog dialog, final String initialDate) {
        super();
        this.dialog = dialog;
        this.initialDate = initialDate;
    }
    
   	@Override
       public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
           DateSelectDialog.selectedMonth = this.dialog.monthPicker.getValue() + "";
           // Adjust the day range to the length of the selected month (leap years included)
           if (!DateSelectDialog.selectedMonth.equals("1") && !DateSelectDialog.selectedMonth.equals("3") && !DateSelectDialog.selectedMonth.equals("5") && !DateSelectDialog.selectedMonth.equals("7") && !DateSelectDialog.selectedMonth.equals("8") && !DateSelectDialog.selectedMonth.equals("10") && !DateSelectDialog.selectedMonth.equals("12")) {
               if (!DateSelectDialog.selectedMonth.equals("4") && !DateSelectDialog.selectedMonth.equals("6") && !DateSelectDialog.selectedMonth.equals("9") && !DateSelectDialog.selectedMonth.equals("11")) {
                   // A year divisible by 4 but not by 100, or divisible by 400, gives 29 days; one
                   // divisible by 100 but not 400 gives 28. selectedYear must hold a number here
                   // or parseInt throws.
                   if (Integer.parseInt(DateSelectDialog.selectedYear) % 4 == 0 && Integer.parseInt(DateSelectDialog.selectedYear) % 100 != 0 || Integer.parseInt(DateSelectDialog.selectedYear) % 400 == 0) {
                       this.dialog.dayPicker.setMaxValue(29);
                       this.dialog.dayPicker.setMinValue(1);
                   }
                   else {
                       this.dialog.dayPicker.setMaxValue(28);
                       this.dialog.dayPicker.setMinValue(1);
                   }
               }
               else {
                   this.dialog.dayPicker.setMaxValue(30);
                   this.dialog.dayPicker.setMinValue(1);
               }
           }
           else {
               this.dialog.dayPicker.setMaxValue(31);
               this.dialog.dayPicker.setMinValue(1);
           }
           final String pickedDate = this.dialog.yearPicker.getValue() + "-" + this.dialog.monthPicker.getValue() + "-" + this.dialog.dayPicker.getValue();
           final boolean biggerOrEqSysDate = DateComparer.isInOrder(this.initialDate,pickedDate, "yyyy-MM-dd");
           // Reset the pickers to the initial date when the chosen date is rejected
           if (DateSelectDialog.selectedYear != null && !DateSelectDialog.selectedYear.equals("") && DateSelectDialog.selectedMonth != null && !DateSelectDialog.selectedMonth.equals("") && DateSelectDialog.selectedDay != null && !DateSelectDialog.selectedDay.equals("") && !biggerOrEqSysDate) {
               this.dialog.monthPicker.setValue(this.dialog.initMonth);
               this.dialog.monthPicker.computeScroll();
               final Calendar initCal = Calendar.getInstance();
               // The day range is rebuilt for the initial month before initDay is restored, since
               // the range set above belongs to the rejected month and could be too short for
               // initDay. Calendar months are zero-based, hence initMonth - 1.
               initCal.set(this.dialog.initYear, this.dialog.initMonth - 1, 1);
               this.dialog.dayPicker.setMaxValue(initCal.getActualMaximum(Calendar.DAY_OF_MONTH));
               this.dialog.dayPicker.setValue(this.dialog.initDay);
               this.dialog.dayPicker.computeScroll();
               this.dialog.yearPicker.setValue(this.dialog.initYear);
               this.dialog.yearPicker.computeScroll();
           }
           DateSelectDialog.selectedDate = this.dialog.yearPicker.getValue() + "-" + this.dialog.monthPicker.getValue() + "-" + this.dialog.dayPicker.getValue();
       }
    
    final String initialDate;
    final DateSelectDialog dialog;
}
