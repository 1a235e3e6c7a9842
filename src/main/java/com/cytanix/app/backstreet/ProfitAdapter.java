package com.cytanix.app.backstreet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Rows of the income details: each street's name (256) and income (712), as the street list holds them. */
final class ProfitAdapter extends BaseAdapter {

	final Context context;
	final BackStreetProfitDetailActivity activity;
	private ArrayList data = new ArrayList();

	ProfitAdapter(Context context, BackStreetProfitDetailActivity activity) {
		this.context = context;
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
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setPadding(30, 30, 30, 30);
		CytanixMap row = (CytanixMap) data.get(position);
		tv.setText(row.getString(256) + "  " + row.getLong(712) + "g");
		return tv;
	}
}
