package com.cytanix.app.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** Rows of the friends who praised: each shows the friend's name (code under 48). */
class PraiseAdapter extends BaseAdapter {

	final ArrayList praises = new ArrayList();
	private final RankFivePraiseActivity activity;

	PraiseAdapter(RankFivePraiseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return praises.size();
	}

	@Override
	public Object getItem(int position) {
		return praises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setText(BaseApp.getInfoLoader().getName(((CytanixMap) getItem(position)).getLong(48)).toString());
		return view;
	}
}
