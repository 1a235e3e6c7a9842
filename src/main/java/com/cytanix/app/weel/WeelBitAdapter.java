package com.cytanix.app.weel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Rows of the bit fish records: the day (656, seconds; the year only when it is not this year),
 * + for income (739 = 0) or - for pay, and the weight in grams (698).
 */
class WeelBitAdapter extends BaseAdapter {

	private final WeelBitActivity activity;

	WeelBitAdapter(WeelBitActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.recordItems == null ? 0 : activity.recordItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recordItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(item.getLong(656) * 1000L);
		String pattern = time.get(Calendar.YEAR) == activity.year ? "MM-dd" : "yyyy-MM-dd";
		String day = new SimpleDateFormat(pattern).format(new Date(time.getTimeInMillis()));
		view.setText(day + " " + (item.getLong(739) == 0 ? "+" : "-") + item.getLong(698) + "g");
		return view;
	}
}
