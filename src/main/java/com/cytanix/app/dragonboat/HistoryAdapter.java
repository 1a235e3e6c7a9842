package com.cytanix.app.dragonboat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the boat history: what happened (tag 3) and when (656, seconds). */
class HistoryAdapter extends BaseAdapter {

	private final DragonboatHistoryActivity activity;

	HistoryAdapter(DragonboatHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		view.setText(item.getString(3));
		return view;
	}
}
