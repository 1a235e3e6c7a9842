package com.cytanix.app.backstreet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Rows of the user's streets: name (256) and income (712), as MyStreetLoadCallback reads them. */
final class MyStreetAdapter extends BaseAdapter {

	final MyStreetActivity activity;
	private ArrayList dataList = new ArrayList();

	MyStreetAdapter(MyStreetActivity activity) {
		this.activity = activity;
	}

	ArrayList getDataList() {
		return dataList;
	}

	void setData(ArrayList data) {
		dataList = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		CytanixMap street = (CytanixMap) dataList.get(position);
		tv.setText(street.getString(256) + "  " + street.getLong(712) + "g");
		return tv;
	}
}
