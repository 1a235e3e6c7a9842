package com.cytanix.app.backstreet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.List;

/** Rows of a sport back street: each shop's name (256); with stock in hand a row offers restock. */
public class SportStreetAdapter extends BaseAdapter {

	final Context context;
	final ArrayList data = new ArrayList();
	boolean source;

	public SportStreetAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(List datas) {
		data.clear();
		if (datas != null)
			data.addAll(datas);
		notifyDataSetChanged();
	}

	public void setSource(boolean source) {
		this.source = source;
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
		String name = ((CytanixMap) data.get(position)).getString(256);
		tv.setText(source ? name + "  补货" : name);
		return tv;
	}
}
