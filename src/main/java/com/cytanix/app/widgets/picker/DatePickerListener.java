package com.cytanix.app.widgets.picker;

/**
 * Told the date a MyDatePicker moved to; month runs 1 to 12.
 */
public interface DatePickerListener {

	void onDateChanged(int year, int month, int day);
}
