package com.cytanix.app.circle.circlework.task;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytanix.app.widgets.picker.DatePickerListener;
import com.cytanix.app.widgets.picker.MyDatePicker;
import com.cytanix.app.widgets.picker.PickerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A date and time picker dialog for the publish screens (task, community activity, vote). It
 * opens on the current minute; confirming hands the listener the picked moment in milliseconds
 * together with the type it was made with.
 */
public class DateTimePicker extends Dialog implements DatePickerListener, View.OnClickListener {

	public interface OnPickListener {
		void onPick(int type, long timeMillis);
	}

	final int type;
	private final PickerView hourView;
	private final PickerView minuteView;
	private int year, month, day;
	private OnPickListener listener;

	public DateTimePicker(Context context, int type) {
		super(context);
		this.type = type;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		LinearLayout wheels = new LinearLayout(context);
		MyDatePicker datePicker = new MyDatePicker(context);
		datePicker.setDatePickerListener(this);
		wheels.addView(datePicker, new LinearLayout.LayoutParams(0, 400, 3.0f));
		hourView = addWheel(context, wheels, 24);
		minuteView = addWheel(context, wheels, 60);
		root.addView(wheels);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(this);
		root.addView(ok);
		setContentView(root);

		Calendar now = Calendar.getInstance();
		onDateChanged(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
		hourView.setSelectedIndex(now.get(Calendar.HOUR_OF_DAY));
		minuteView.setSelectedIndex(now.get(Calendar.MINUTE));
	}

	private static PickerView addWheel(Context context, LinearLayout parent, int count) {
		ArrayList<String> values = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			values.add(i < 10 ? "0" + i : String.valueOf(i));
		}
		PickerView view = new PickerView(context);
		view.setData(values);
		parent.addView(view, new LinearLayout.LayoutParams(0, 400, 1.0f));
		return view;
	}

	public void setOnPickListener(OnPickListener listener) {
		this.listener = listener;
	}

	public void setOnTimeSelectListener(OnPickListener listener) {
		this.listener = listener;
	}

	public void setListener(OnPickListener listener) {
		this.listener = listener;
	}

	public void showPicker() {
		show();
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set(year, month - 1, day, hourView.getSelectedIndex(), minuteView.getSelectedIndex());
			listener.onPick(type, c.getTimeInMillis());
		}
	}
}
