package com.cytanix.app.backstreet.source;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Rows of the restock list: each goods' name (256) and price (283, in fen). */
final class SourceAdapter extends BaseAdapter {

	final SourceActivity activity;
	private ArrayList data = new ArrayList();

	SourceAdapter(SourceActivity activity) {
		this.activity = activity;
	}

	void setData(ArrayList data) {
		this.data = data;
		notifyDataSetChanged();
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
		CytanixMap goods = (CytanixMap) data.get(position);
		tv.setText(goods.getString(256) + "  " + goods.getLong(283) / 100.0);
		return tv;
	}
}
