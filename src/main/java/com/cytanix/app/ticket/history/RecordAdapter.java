package com.cytanix.app.ticket.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Ticket records (maps of the 1048596 answer), one line of text a row. */
abstract class RecordAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList records = new ArrayList();

	RecordAdapter(Context context) {
		this.context = context;
	}

	/** The row's text for one record. */
	abstract String text(CytanixMap record);

	void setData(ArrayList records) {
		this.records = records != null ? records : new ArrayList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
		row.setText(text((CytanixMap) records.get(position)));
		return row;
	}
}
