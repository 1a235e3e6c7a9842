package com.cytanix.app.weel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the safe fish: an item's name (tag 3) and weight in grams (698, kept in milligrams). */
class WeelSafeAdapter extends BaseAdapter {

	private final WeelSafeListActivity activity;

	WeelSafeAdapter(WeelSafeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.itemList == null ? 0 : activity.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.itemList.get(position);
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
