package com.cytanix.app.weel.seal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the seal history: a seal's name (tag 3) and weight in grams (698, kept in milligrams). */
class HistoryAdapter extends BaseAdapter {

	private final WeelSealHistoryActivity activity;

	HistoryAdapter(WeelSealHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.list.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		view.setText(item.getString(3) + " " + item.getLong(698) / 1000L + "g");
		return view;
	}
}
