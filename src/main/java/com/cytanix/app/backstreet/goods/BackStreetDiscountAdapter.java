package com.cytanix.app.backstreet.goods;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Rows of the discount template list: each template's title (256). */
final class BackStreetDiscountAdapter extends BaseAdapter {

	final BackStreetDiscountListActivity activity;

	BackStreetDiscountAdapter(BackStreetDiscountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.list == null ? 0 : activity.list.size();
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
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		tv.setText(((CytanixMap) getItem(position)).getString(256));
		return tv;
	}
}
