package com.cytanix.app.weel.havst;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Cells of the harvest grid: each person's name (code under 48) and the weight to take in grams (698, milligrams). */
class WeelHavstGridAdapter extends BaseAdapter {

	private final WeelHavstActivity activity;

	WeelHavstGridAdapter(WeelHavstActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.persons == null ? 0 : activity.persons.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		view.setText(BaseApp.getInfoLoader().getName(item.getLong(48)) + " " + item.getLong(698) / 1000L + "g");
		return view;
	}
}
