package com.cytanix.app.weel.seal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the seals: the weekday label on a day's first seal (643), the name (3) and weight in grams (698, milligrams). */
class SealAdapter extends BaseAdapter {

	private final WeelSealMainActivity activity;

	SealAdapter(WeelSealMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.sealList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.sealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		String day = item.getString(643);
		view.setText((day == null ? "" : day + " ") + item.getString(3) + " " + item.getLong(698) / 1000L + "g");
		return view;
	}
}
