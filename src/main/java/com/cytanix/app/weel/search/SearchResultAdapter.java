package com.cytanix.app.weel.search;

import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Rows of the search results: the day (656, seconds), the peer's name (677) and the weight in grams (698, milligrams). */
class SearchResultAdapter extends BaseAdapter {

	private final WeelSearchActivity activity;
	private LongSparseArray data;

	SearchResultAdapter(WeelSearchActivity activity) {
		this.activity = activity;
	}

	void setData(LongSparseArray data) {
		this.data = data;
		activity.noResultText.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.valueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return data.keyAt(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap item = (CytanixMap) getItem(position);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getLong(656) * 1000L));
		view.setText(day + " " + BaseApp.getInfoLoader().getName(item.getLong(677)) + " " + item.getLong(698) / 1000L + "g");
		return view;
	}
}
