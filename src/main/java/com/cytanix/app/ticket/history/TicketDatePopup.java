package com.cytanix.app.ticket.history;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A date picker at the bottom of the screen that writes the picked day into a text view as
 * "yyyy年M月d日" (with Chinese digits and "o" for zero when set so).
 */
public class TicketDatePopup extends PopupWindow implements DatePicker.OnDateChangedListener {

	private static final String DIGITS = "o一二三四五六七八九";

	private final DatePicker picker;
	private TextView target;
	private boolean chineseDigits;

	public TicketDatePopup(Activity activity) {
		super(new DatePicker(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		picker = (DatePicker) getContentView();
		picker.setBackgroundColor(Color.WHITE);
		Calendar calendar = Calendar.getInstance();
		picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void setChineseDigits(boolean chineseDigits) {
		this.chineseDigits = chineseDigits;
	}

	public void show(View anchor, TextView target) {
		this.target = target;
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String text = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
		if (chineseDigits) {
			StringBuilder builder = new StringBuilder();
			for (char c : text.toCharArray()) {
				builder.append(c >= '0' && c <= '9' ? DIGITS.charAt(c - '0') : c);
			}
			text = builder.toString();
		}
		target.setText(text);
	}
}
