package com.cytanix.app.mydiary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** The day's diary rows: each names its project (code under 50) of its public account (290). */
class DiaryAdapter extends BaseAdapter {

	private final MyDiaryMainActivity activity;
	private ArrayList data = new ArrayList();

	DiaryAdapter(MyDiaryMainActivity activity) {
		this.activity = activity;
	}

	final void setData(ArrayList data) {
		this.data = data;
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixMap row = (CytanixMap) data.get(position);
		CytanixApp.getInfoLoader().setPaperTitle(view, row.getLong(290), row.getLong(50));
		return view;
	}
}
