package com.cytanix.app.circle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytanix.app.widgets.picker.DatePickerListener;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Year, month and day wheels in a dialog with confirm and cancel. setDate opens it on a date
 * (month 1 to 12); moving a wheel tells the date listener the new date, the day kept within the
 * month. Confirm and cancel close it and tell their listeners.
 */
public class DatePickerDialog extends Dialog {

	private static final int FIRST_YEAR = 1970;

	private final PickerView yearView;
	private final PickerView monthView;
	private final PickerView dayView;
	private DatePickerListener dateListener;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public DatePickerDialog(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		LinearLayout wheels = new LinearLayout(context);
		yearView = addWheel(context, wheels, FIRST_YEAR, 131);
		monthView = addWheel(context, wheels, 1, 12);
		dayView = addWheel(context, wheels, 1, 31);
		root.addView(wheels);
		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
			}
		});
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		root.addView(buttons);
		setContentView(root);
	}

	private PickerView addWheel(Context context, LinearLayout parent, int first, int count) {
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			values.add(String.valueOf(first + i));
		}
		PickerView view = new PickerView(context);
		view.setData(values);
		view.setOnSelectListener(new PickerView.OnSelectListener() {
			@Override
			public void onSelect(int index, String text) {
				dateChanged();
			}
		});
		parent.addView(view, new LinearLayout.LayoutParams(0, 400, 1.0f));
		return view;
	}

	public void setDateChangedListener(DatePickerListener listener) {
		dateListener = listener;
	}

	public void setConfirmClickListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setCancelClickListener(View.OnClickListener listener) {
		cancelListener = listener;
	}

	public PickerView getDayView() {
		return dayView;
	}

	/** Opens the dialog on that date. */
	public void setDate(int year, int month, int day) {
		yearView.setSelectedIndex(year - FIRST_YEAR);
		monthView.setSelectedIndex(month - 1);
		dayView.setSelectedIndex(day - 1);
		show();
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
		if (dateListener != null) {
			dateListener.onDateChanged(year, month, dayView.getSelectedIndex() + 1);
		}
	}
}
