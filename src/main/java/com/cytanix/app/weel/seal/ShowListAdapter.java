package com.cytanix.app.weel.seal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Rows of one page of the seal show (0 mine, 1 others'): each entry's day (131); the last of a day (643) ends its group. */
class ShowListAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList items;
	private final int page;

	ShowListAdapter(Context context, ArrayList items, int page) {
		this.context = context;
		this.items = items;
		this.page = page;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return page * 10000L + position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		CytanixMap item = (CytanixMap) getItem(position);
		view.setText(item.getString(131) + (item.getLong(643) == 1L ? "\n" : ""));
		return view;
	}
}
