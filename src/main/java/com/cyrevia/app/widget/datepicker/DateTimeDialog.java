/*
 * Shows an AlertDialog holding a DatePicker and writes the picked day, as yyyy-MM-dd text, into a
 * given TextView when the positive button is pressed. showDialog inflates the layout, sets the
 * picker from the constructor's date string or from the current time, builds the dialog, then runs
 * onDateChanged once so the title and dateText match the picker. Each later date or time change
 * recomputes dateText from the picker, and ConfirmClickListener copies it out.
 */
package com.cyrevia.app.widget.datepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cyrevia.app.AppResources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** 时间选择
 *
 * @ClassName: DateTimeDialog
 *
 */
public class DateTimeDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private AlertDialog dialog;
    private DatePicker datePicker;
    private Activity activity;
    private String date;
    /**
     * Last yyyy-MM-dd text put in the title; package-private so ConfirmClickListener can read it.
     */
    String dateText;

    public DateTimeDialog(Activity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    public void initDatePicker(DatePicker datePicker) {
        Calendar c = Calendar.getInstance();
        // A non-empty date must be dash-separated year-month-day text for parseDate; otherwise the
        // current time is used and date becomes the first title.
        if (null != date && !"".equals(date)) {
            c = parseDate(date);
        } else {
            date = c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH);
        }
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
    }

    public AlertDialog showDialog(TextView textView) {
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout datetimepicker = (LinearLayout) inflater.inflate(AppResources.Layout.common_datetime, null);
        datePicker = (DatePicker) datetimepicker.findViewById(AppResources.Id.datepicker);
        initDatePicker(datePicker);
        dialog = new AlertDialog.Builder(activity).setTitle(date).setView(datetimepicker).setPositiveButton("确定", new ConfirmClickListener(this, textView)).setNegativeButton("取消", new CancelClickListener(this)).show();

        // Must run only after dialog is assigned, since onDateChanged sets its title; the
        // arguments are ignored and the picker is read instead.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Only the picker's day is kept; the hour and minute set here are dropped by the date-only
        // format below.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), calendar.get(Calendar.HOUR), calendar.get(Calendar.MINUTE));
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        dateText = df.format(calendar.getTime());
        dialog.setTitle(dateText);
    }

    private  Calendar parseDate(String date){
        Calendar calendar = Calendar.getInstance();
        String[] strArray = date.split("-");
        // The middle part is a one-based month, so 3 becomes Calendar month 2, and the time is set
        // to 00:00. Fewer than three parts or a non-numeric part throws.
        calendar.set(Integer.valueOf(strArray[0]), Integer.valueOf(strArray[1])-1, Integer.valueOf(strArray[2]), 0, 0);
        return calendar;
    }


}
