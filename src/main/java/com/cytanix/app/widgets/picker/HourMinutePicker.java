package com.cytanix.app.widgets.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * Bottom dialog with an hour wheel and a minute wheel; confirming dismisses it and hands the two
 * chosen texts to the listener.
 */
public class HourMinutePicker extends android.app.Dialog {

	public interface OnTimeSelectedListener {
		void onTimeSelected(String hour, String minute);
	}

	private final PickerView hourView;
	private final PickerView minuteView;
	private ArrayList hours;
	private ArrayList minutes;
	private OnTimeSelectedListener listener;

	public HourMinutePicker(Context context) {
		super(context, R.style.BaseDialogStyle);
		int height = (int) (200 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		Button ok = new Button(context);
		ok.setText("确定");
		root.addView(ok);
		LinearLayout wheels = new LinearLayout(context);
		hourView = new PickerView(context);
		minuteView = new PickerView(context);
		wheels.addView(hourView, new LinearLayout.LayoutParams(0, height, 1.0f));
		wheels.addView(minuteView, new LinearLayout.LayoutParams(0, height, 1.0f));
		root.addView(wheels);
		setContentView(root);
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null && hours.size() > 0 && minutes.size() > 0) {
					listener.onTimeSelected(String.valueOf(hours.get(hourView.getSelectedIndex())),
							String.valueOf(minutes.get(minuteView.getSelectedIndex())));
				}
			}
		});
	}

	public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
		this.listener = listener;
	}

	public void showOptions(ArrayList hours, ArrayList minutes) {
		this.hours = hours;
		this.minutes = minutes;
		hourView.setData(hours);
		minuteView.setData(minutes);
		show();
	}
}
