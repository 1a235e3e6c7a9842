package com.cytanix.app.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** Rows of the group picker: each of the user's groups by name (group under 48). */
final class WalkGroupAdapter extends BaseAdapter {

	final GiftWalkListActivity activity;

	WalkGroupAdapter(GiftWalkListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		CytanixApp.getInfoLoader().setName(tv, ((CytanixMap) activity.items.get(position)).getLong(48), 0.0F);
		return tv;
	}
}
