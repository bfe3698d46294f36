/*
 * Dialog with year, month and day NumberPicker columns and optional back and confirm buttons. The
 * constructors record today's date. onCreate starts the pickers from an optional "year-month-day"
 * string or from today, and attaches the listeners that limit day ranges and reject dates. The
 * selected parts live in static fields shared with those listeners and with getSelectedDate, so
 * every instance writes the same values. Button texts and listeners must be set before onCreate,
 * which reads them once.
 */
package com.lorrirel.gym.ui.global;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.lorrirel.gym.R;

import java.util.Calendar;

/**
 * 
 *         选择日期自定义对话框
 * 
 */
public class DateSelectDialog extends Dialog {
	
	NumberPicker yearPicker,monthPicker,dayPicker;
	private Context context;
	
	/**
	 * Set at the end of onCreate and by the pickers' listeners, and read through getSelectedDate.
	 */
	public static String selectedDate = "";
	/**
	 * These defaults are overwritten with today's year, month and day as soon as any constructor
	 * runs.
	 */
	static String selectedYear = "1999";
	static String selectedMonth = "1";
	static String selectedDay = "1";
	private String backText, confirmText;
	DialogInterface.OnClickListener backListener, confirmListener;
	
	private String initialDate = null;
	Calendar calendar = Calendar.getInstance();

	/**
	 * Today's year, month (1 to 12) and day. The scroll listeners use them to snap the pickers
	 * back.
	 */
	int initYear,initMonth,initDay;

	/**
	 * 构造函数，以默认主题代创建一个新对话框
	 */
	public DateSelectDialog(Context context) {
		super(context);
		this.context = context;
		calendar.setTimeInMillis(System.currentTimeMillis());
		selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so one is added to give 1 to 12.
		selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}

	public DateSelectDialog(Context context, int theme) {
		super(context);
		this.context = context;
		calendar.setTimeInMillis(System.currentTimeMillis());
		selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
		selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}

	public DateSelectDialog(Context context, int theme, String initialDate) {
		super(context);
		this.context = context;
		calendar.setTimeInMillis(System.currentTimeMillis());
		selectedYear = String.valueOf(calendar.get(Calendar.YEAR));
		selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		// A null date leaves the field null, which onCreate treats like an empty string, so it
		// starts from today.
		if (initialDate != null) {
			this.initialDate = initialDate;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_data);
		yearPicker = (NumberPicker) this.findViewById(R.id.np1);
		monthPicker = (NumberPicker) this.findViewById(R.id.np2);
		dayPicker = (NumberPicker) this.findViewById(R.id.np3);
		yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		initYear = calendar.get(Calendar.YEAR);
		initMonth = calendar.get(Calendar.MONTH);
		initMonth++;
		initDay = calendar.get(Calendar.DAY_OF_MONTH);
		// Unpadded reference date handed to the month and day listeners; month 3 and day 5 give
		// "year-3-5".
		final String initMonthDate = initYear + "-" + initMonth + "-" + initDay;
		
		// Selectable years run from the current year up to 2299.
		yearPicker.setMaxValue(2299);
		yearPicker.setMinValue(calendar.get(Calendar.YEAR));
		if (initialDate != null && !initialDate.equals("")) {
			if (initialDate != null && !initialDate.equals("")) {
				// initialDate must hold three dash-separated numbers. Fewer parts or non-numeric
				// text make the indexing or parsing here throw.
				String[] date = initialDate.split("-");
				yearPicker.setValue(Integer.valueOf(date[0]));
			}
		} else {
			yearPicker.setValue(calendar.get(Calendar.YEAR));
		}
		yearPicker.setOnScrollListener(new YearScrollListener(this));
		yearPicker.setOnValueChangedListener(new YearChangeListener(this));

		monthPicker.setMaxValue(12);
		monthPicker.setMinValue(1);
		if (initialDate != null && !initialDate.equals("")) {
			if (initialDate != null && !initialDate.equals("")) {
				String[] date = initialDate.split("-");
				monthPicker.setValue(Integer.valueOf(date[1]));
			}
		} else {
			monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
		}
		monthPicker.setOnScrollListener(new DateScrollListener(this,initMonthDate));
		monthPicker.setOnValueChangedListener(new MonthValueChangeListener(this,initMonthDate));
		
	
		// The day range starts at 1 to 31; YearChangeListener narrows it to 28, 29 or 30 when the
		// year changes.
		dayPicker.setMaxValue(31);
		dayPicker.setMinValue(1);
		if (initialDate != null && !initialDate.equals("")) {
			if (initialDate != null && !initialDate.equals("")) {
				String datime = initialDate;
				String[] date = datime.split("-");
				dayPicker.setValue(Integer.valueOf(date[2]));
			}
		} else {
			dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
		}
		// Captures the starting selection so getSelectedDate has a value even if no picker moves.
		selectedDate = yearPicker.getValue() + "-" + monthPicker.getValue() + "-" + dayPicker.getValue();
		dayPicker.setOnScrollListener(new DatePickerScrollListener(this,initMonthDate));
		dayPicker.setOnValueChangedListener(new DayValueChangeListener(this,initMonthDate));

		// Without text the button is hidden; with text but no listener it is shown without a click
		// handler.
		if (backText != null) {
			Button button = (Button) this.findViewById(R.id.dialog_back);
			button.setText(backText);
			if (backListener != null) {
				button.setOnClickListener(new PrimaryButtonClickListener(this));
			}
		} else {
			this.findViewById(R.id.dialog_back).setVisibility(View.GONE);
		}
		if (confirmText != null) {
			Button button = (Button) this.findViewById(R.id.dialog_confirm);
			button.setText(confirmText);
			if (confirmListener != null) {
				button.setOnClickListener(new SecondaryButtonClickListener(this));
			}
		} else {
			this.findViewById(R.id.dialog_confirm).setVisibility(View.GONE);
		}
	}

	public void setBackButton(String text, DialogInterface.OnClickListener listener) {
		this.backText = text;
		this.backListener = listener;
	}

	public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
		this.confirmText = text;
		this.confirmListener = listener;
	}

	public static String getSelectedDate() {
		return selectedDate;
	}

	@Override
	public void show() {
		super.show();
	}
}
