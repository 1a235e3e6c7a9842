package com.cytanix.app.dragonboat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Rows of the join screen's shown tab (team or race code under 50): the name, marked when the
 * user has joined it; a tap opens that race's details with sharing.
 */
class JoinAdapter extends BaseAdapter {

	private final DragonboatJoinActivity activity;
	private ArrayList rows;

	JoinAdapter(DragonboatJoinActivity activity, DragonboatJoinActivity host) {
		this.activity = activity;
		this.rows = host.merchantList;
	}

	void setData(ArrayList rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		final long code = ((CytanixMap) getItem(position)).getLong(50);
		String name = BaseApp.getInfoLoader().getName(code).toString();
		view.setText(activity.joinedCodes.contains(code) ? name + " 已参加" : name);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ElementBoatListActivity.start(activity, code, 1);
			}
		});
		return view;
	}
}
