package com.cytanix.app.backstreet.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** Rows of the advert visitors: each visitor by name (account under 48). */
final class VisitorAdapter extends BaseAdapter {

	final BackStreetNoticeVisitorsActivity activity;
	private ArrayList data = new ArrayList();

	VisitorAdapter(BackStreetNoticeVisitorsActivity activity) {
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
		CytanixApp.getInfoLoader().setName(tv, ((CytanixMap) data.get(position)).getLong(48), 0.0F);
		return tv;
	}
}
