package com.cytanix.app.weel.silver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Rows of the silver records: the entity's name (code under 48), the day (656, seconds) and the weight in grams (698, milligrams). */
class SilverRecordAdapter extends BaseAdapter {

	private final WeelSilverRecordActivity activity;

	SilverRecordAdapter(WeelSilverRecordActivity activity) {
		this.activity = activity;
	}

	void refreshData() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.sortedRecords == null ? 0 : activity.sortedRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.sortedRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		String day = new SimpleDateFormat("MM-dd").format(new Date(item.getLong(656) * 1000L));
		view.setText(BaseApp.getInfoLoader().getName(item.getLong(48)) + " " + day + " " + item.getLong(698) / 1000L + "g");
		return view;
	}
}
