package com.cytanix.app.dragonboat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Rows of the merchant's boat teams (team code under 50): each shows the team's name, and a tap
 * loads that team's detail.
 */
class MgrAdapter extends BaseAdapter {

	private final DragonboatMgrActivity activity;
	private ArrayList teams = new ArrayList();

	MgrAdapter(DragonboatMgrActivity activity, DragonboatMgrActivity host) {
		this.activity = activity;
	}

	void setData(ArrayList teams) {
		this.teams = teams == null ? new ArrayList() : teams;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return teams.size();
	}

	@Override
	public Object getItem(int position) {
		return teams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		final long teamCode = ((CytanixMap) getItem(position)).getLong(50);
		view.setText(BaseApp.getInfoLoader().getName(teamCode).toString());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.loadTeamDetail(teamCode);
			}
		});
		return view;
	}
}
