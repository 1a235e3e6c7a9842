package com.cytanix.app.weel.prop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Rows of the prop records: a record that opens a month (643) shows its month title (129) first,
 * then the day (656, seconds), the prop's name (4) and the count (659).
 */
class WeelPropRecordAdapter extends BaseAdapter {

	private final WeelPropRecordActivity activity;

	WeelPropRecordAdapter(WeelPropRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records == null ? 0 : activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		String head = item.getBoolean(643) ? item.getString(129) + "\n" : "";
		view.setText(head + activity.formatMonthDay(item.getLong(656) * 1000L) + " " + item.getString(4) + " x" + item.getLong(659));
		return view;
	}
}
