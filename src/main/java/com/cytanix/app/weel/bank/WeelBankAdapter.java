package com.cytanix.app.weel.bank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Rows of the income (mode 0) or pay records: the day (656, seconds) and the weight in grams (698, milligrams), + or -. */
class WeelBankAdapter extends BaseAdapter {

	private final Context context;
	private final int mode;
	private ArrayList data;

	WeelBankAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	void setData(ArrayList data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		CytanixMap item = (CytanixMap) getItem(position);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getLong(656) * 1000L));
		view.setText(day + " " + (mode == 0 ? "+" : "-") + item.getLong(698) / 1000L + "g");
		return view;
	}
}
