package com.cytanix.app.backstreet.qrcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Rows of the rebate tasks: each task's name (256). Nothing in the tree loads them yet. */
final class RebateTaskAdapter extends BaseAdapter {

	final RebateTaskActivity activity;
	final ArrayList data = new ArrayList();

	RebateTaskAdapter(RebateTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		tv.setText(((CytanixMap) data.get(position)).getString(256));
		return tv;
	}
}
