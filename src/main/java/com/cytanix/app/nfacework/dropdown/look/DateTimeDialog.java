/*
 * Shows a dialog with three cyclic wheels for date, hour and minute, and reports the picked values
 * through OnDateTimeSetListener. A constructor builds the label arrays and the parallel years
 * array, and sets the fields to a default date with hour and minute 0. onCreate then hands the
 * arrays to the NumPicker views and selects the initialValues entries. The three select listeners
 * write the package-private fields on each wheel change, and onClick passes those fields to the
 * callback.
 */
package com.cytanix.app.nfacework.dropdown.look;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.dropdown.look.view.NumPicker;
import com.cytanix.app.nfacework.dropdown.look.view.OnWheelChangeListener;

import java.util.Calendar;

/**
 * 时间选择器
 */
public final class DateTimeDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Current selection, written by the select listeners and read by onClick; month is 1-12 as
	 * parsed from the MM part of a date item.
	 */
	int year;
	int month;
	int day;
	
	int hour;
	int minute;

	/**
	 * Each date label starts with "MM-dd"; years holds the year for the same index because the
	 * label carries none.
	 */
	String[] dateItems;
	int[] years;
	
	/**
	 * Two-digit labels, 00-23 and 00-59; setSelection matches initialValues against them by string
	 * equality.
	 */
	String[] hourItems;
	String[] minuteItems;
	OnDateTimeSetListener callback;
	
	/**
	 * Kept as fields so onClick can detach the same instances that onCreate attached.
	 */
	OnWheelChangeListener dateListener = new DateSelectListener(this);
	OnWheelChangeListener hourListener = new HourSelectListener(this);
	OnWheelChangeListener minuteListener = new MinuteSelectListener(this);

	/**
	 * onCreate reads indexes 0 to 3, so the array needs at least four entries; entry 0 is compared
	 * with the first five characters of a date item.
	 */
	private String[] initialValues;
	private Calendar calendar;
	private NumPicker datePicker;
	private NumPicker hourPicker, minutePicker;

	/**
	 * @param initialValues 基础时间，0为date；1为hour；2为minute；3为time标题
	 */
	public DateTimeDialog(Context context, int index, String[] initialValues) {
		super(context, R.style.dialog);
		this.initialValues = initialValues;
		initItems();
	}

	/**
	 * @param initialValues 基础时间，0为date；1为hour；2为minute；3为time标题
	 * @param showDays 从当前时间的偏移，正数为从现在开始后延多久
	 */
	public DateTimeDialog(Context context, int index, String[] initialValues, int dayCount, int showDays, boolean requireHour) {
		super(context, R.style.dialog);
		this.initialValues = initialValues;
		
		if (calendar != null) {
			calendar.clear();
			calendar = null;
		}
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Ten consecutive days starting at today plus showDays; the default selection below is the
		// first of them.
		loadDays(7 + 3, showDays, true);
		initHours();
		initMinutes();
		
		// Defaults to the first item, the day showDays days from today.
		month = Integer.valueOf(dateItems[0].substring(0, 2));
		day = Integer.valueOf(dateItems[0].substring(3, 5));
		hour = 0;
		minute = 0;
	}

	//初始化年份、月份、日期
	private void initItems() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Filled backwards: the copy starts one day ahead and steps back one day before each slot,
		// so slot 6 is today and slot 0 is six days ago.
		Calendar dateItemsCalendar = Calendar.getInstance();
		dateItemsCalendar.setTimeInMillis(calendar.getTimeInMillis());
		dateItemsCalendar.add(Calendar.DAY_OF_YEAR, 1);
		dateItems = new String[7];
		years = new int[7];
		for (int i = 6; i >= 0; i--) {
			dateItemsCalendar.add(Calendar.DAY_OF_YEAR, -1);
			years[i] = dateItemsCalendar.get(Calendar.YEAR);
			switch (i) {
			case 6:
				// The last three slots carry the words for today, yesterday and the day before
				// instead of a weekday.
				dateItems[i] = (String) DateFormat.format("MM-dd  ", dateItemsCalendar) + "今天";
				break;
			case 5:
				dateItems[i] = (String) DateFormat.format("MM-dd  ", dateItemsCalendar) + "昨天";
				break;
			case 4:
				dateItems[i] = (String) DateFormat.format("MM-dd  ", dateItemsCalendar) + "前天";
				break;
			case 3:
				dateItems[i] = (String) DateFormat.format("MM-dd  EEEE", dateItemsCalendar);
				break;
			case 2:
				dateItems[i] = (String) DateFormat.format("MM-dd  EEEE", dateItemsCalendar);
				break;
			case 1:
				dateItems[i] = (String) DateFormat.format("MM-dd  EEEE", dateItemsCalendar);
				break;
			case 0:
				dateItems[i] = (String) DateFormat.format("MM-dd  EEEE", dateItemsCalendar);
				break;
			}
		}
		initHours();
		initMinutes();
		
		// Default selection is today, the last slot.
		month = Integer.valueOf(dateItems[6].substring(0, 2));
		day = Integer.valueOf(dateItems[6].substring(3, 5));
		hour = 0;
		minute = 0;
	}
	
	/**
	 * Starts one day early so the increment before each slot puts slot 0 on today plus showDays;
	 * for example showDays 2 makes the list begin two days ahead.
	 */
	private void loadDays(int dayCount, int showDays, boolean showWeekday) {
		Calendar dateItemsCalendar = Calendar.getInstance();
		dateItemsCalendar.setTimeInMillis(calendar.getTimeInMillis());
		dateItemsCalendar.add(Calendar.DAY_OF_YEAR, -1);
		dateItemsCalendar.add(Calendar.DAY_OF_YEAR, showDays);
		dateItems = new String[dayCount];
		years = new int[dayCount];
		if (showWeekday) {
			for (int i = 0; i < dayCount; i++) {
				dateItemsCalendar.add(Calendar.DAY_OF_YEAR, 1);
				years[i] = dateItemsCalendar.get(Calendar.YEAR);
				dateItems[i] = (String) DateFormat.format("MM-dd  EEEE", dateItemsCalendar);
			}
		} else {
			for (int i = dayCount; i <= 0; i--) {
				dateItemsCalendar.add(Calendar.DAY_OF_YEAR, -1);
				years[i] = dateItemsCalendar.get(Calendar.YEAR);
				dateItems[i] = (String) DateFormat.format("MM-dd  EEEE", dateItemsCalendar);
			}
		}
	}

	//选中对应的日期、小时、分钟
	private void setSelection(String date, String hour, String minute) {
		// Each loop selects the first matching item and leaves the picker as it is if none
		// matches; setCurrentIndex notifies the listeners on a change, so the fields follow the
		// selection.
		for (int i = 0; i < dateItems.length; i++) {
			if (date.equals(dateItems[i].substring(0, 5))) {
				datePicker.setCurrentIndex(i);
				break;
			}
		}

		for (int i = 0; i < hourItems.length; i++) {
			if (hour.equals(hourItems[i])) {
				hourPicker.setCurrentIndex(i);
				break;
			}
		}
		
		for (int i = 0; i < minuteItems.length; i++) {
			if (minute.equals(minuteItems[i])) {
				minutePicker.setCurrentIndex(i);
				break;
			}
		}
	}
	
	//初始化小时
	private void initHours() {
		hourItems = new String[24];
		for (int i = 0; i < hourItems.length; i++) {
			hourItems[i] = i < 10 ? "0" + i : "" + i;
		}
	}
	
	//初始化分钟
	private void initMinutes() {
		minuteItems = new String[60];
		for (int i = 0; i < minuteItems.length; i++) {
			minuteItems[i] = i < 10 ? "0" + i : "" + i;
		}
	}

	public final void setCallback(OnDateTimeSetListener callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		// A false result keeps the dialog open; true falls through into the cancel branch, which
		// detaches the listeners and dismisses.
		case R.id.btn_ok:
			if (!callback.onConfirm(year, month, day, hour, minute)) {
				return;
			}
		case R.id.btn_cancel:
			// Detached first so later wheel changes no longer reach this dialog's fields.
			datePicker.removeChangeListener(dateListener);
			hourPicker.removeChangeListener(hourListener);
			minutePicker.removeChangeListener(minuteListener);
			dismiss();
			break;
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_datetime);
		
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		((TextView) findViewById(R.id.timeTitle)).setText(initialValues[3]);

		datePicker = (NumPicker) findViewById(R.id.np_date);
		hourPicker = (NumPicker) findViewById(R.id.np_hour);
		minutePicker = (NumPicker) findViewById(R.id.np_minute);
		
		// Listeners are attached before setItems and setSelection so the initial selection already
		// reaches the fields.
		datePicker.addChangeListener(dateListener);
		hourPicker.addChangeListener(hourListener);
		minutePicker.addChangeListener(minuteListener);
		
		datePicker.setItems(dateItems);
		datePicker.setCyclic(true);
		datePicker.setInterpolator(new AnticipateOvershootInterpolator());
		
		hourPicker.setItems(hourItems);
		hourPicker.setCyclic(true);
		hourPicker.setInterpolator(new AnticipateOvershootInterpolator());
		
		minutePicker.setItems(minuteItems);
		minutePicker.setCyclic(true);
		minutePicker.setInterpolator(new AnticipateOvershootInterpolator());
		
		// Runs last because it needs the pickers found and filled above.
		setSelection(initialValues[0], initialValues[1], initialValues[2]);
	}
}
