package com.cytanix.app.weel.show;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the fish list: a fish's name (tag 3) and its weight in grams (698, kept in milligrams). */
class FishListAdapter extends BaseAdapter {

	private final WeelShowFishActivity activity;

	FishListAdapter(WeelShowFishActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.fishList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.fishList.get(position);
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
