package com.cytanix.app.weel.silver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the silver fish: the entity's name (code under 48) and the weight in grams (698, milligrams). */
class SilverListAdapter extends BaseAdapter {

	private final WeelSilverMainActivity activity;

	SilverListAdapter(WeelSilverMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.recordList == null ? 0 : activity.recordList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.recordList.get(position);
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
