package com.cytanix.app.widgets.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Year, month and day wheels. setDate selects a date (month 1 to 12); when a wheel is moved by
 * touch the day is kept within the month and the DatePickerListener is told the new date.
 */
public class MyDatePicker extends LinearLayout {

	private static final int FIRST_YEAR = 1970;
	private static final int YEAR_COUNT = 131;

	private final PickerView yearView;
	private final PickerView monthView;
	private final PickerView dayView;
	private DatePickerListener listener;

	public MyDatePicker(Context context) {
		this(context, null);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		yearView = addWheel(context, numbers(FIRST_YEAR, YEAR_COUNT));
		monthView = addWheel(context, numbers(1, 12));
		dayView = addWheel(context, numbers(1, 31));
		Calendar c = Calendar.getInstance();
		setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
	}

	private static ArrayList<String> numbers(int first, int count) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			list.add(String.valueOf(first + i));
		}
		return list;
	}

	private PickerView addWheel(Context context, ArrayList<String> data) {
		PickerView view = new PickerView(context) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				boolean handled = super.onTouchEvent(event);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					dateChanged();
				}
				return handled;
			}
		};
		view.setData(data);
		addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		return view;
	}

	public void setDatePickerListener(DatePickerListener listener) {
		this.listener = listener;
	}

	public void setDate(int year, int month, int day) {
		yearView.setSelectedIndex(year - FIRST_YEAR);
		monthView.setSelectedIndex(month - 1);
		dayView.setSelectedIndex(day - 1);
	}

	private void dateChanged() {
		int year = FIRST_YEAR + yearView.getSelectedIndex();
		int month = monthView.getSelectedIndex() + 1;
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (dayView.getSelectedIndex() >= max) {
			dayView.setSelectedIndex(max - 1);
		}
		if (listener != null) {
			listener.onDateChanged(year, month, dayView.getSelectedIndex() + 1);
		}
	}
}
