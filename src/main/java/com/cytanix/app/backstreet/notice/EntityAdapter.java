package com.cytanix.app.backstreet.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** Rows of BackStreetEntityListActivity: each shop of its "shoplist" by name (code 691). */
final class EntityAdapter extends BaseAdapter {

	final BackStreetEntityListActivity activity;

	EntityAdapter(BackStreetEntityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.shopList == null ? 0 : activity.shopList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.shopList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		CytanixApp.getInfoLoader().setName(tv, ((CytanixMap) getItem(position)).getLong(691), 0.0F);
		return tv;
	}
}
