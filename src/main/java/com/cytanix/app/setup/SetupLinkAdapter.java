package com.cytanix.app.setup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** A list of links (maps: 256 title, 718 address), one title per row. */
final class SetupLinkAdapter extends BaseAdapter {

	private final SetupLinkActivity activity;
	private ArrayList links = new ArrayList();

	SetupLinkAdapter(SetupLinkActivity activity) {
		this.activity = activity;
	}

	void setData(ArrayList list) {
		links = list == null ? new ArrayList() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return links.size();
	}

	@Override
	public CytanixMap getItem(int position) {
		return (CytanixMap) links.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getString(256));
		return convertView;
	}
}
