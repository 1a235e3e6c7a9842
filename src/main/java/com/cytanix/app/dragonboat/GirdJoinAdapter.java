package com.cytanix.app.dragonboat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.dragonboat.model.JoinRecord;

import java.util.ArrayList;

/** Rows of the nearby join screen (JoinRecord): the team's name; a tap joins the team. */
class GirdJoinAdapter extends BaseAdapter {

	private final DragonboatGirdJoinActivity activity;
	private ArrayList rows;

	GirdJoinAdapter(DragonboatGirdJoinActivity activity, DragonboatGirdJoinActivity host) {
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
		final JoinRecord record = (JoinRecord) getItem(position);
		String name = BaseApp.getInfoLoader().getName(record.teamCode).toString();
		view.setText(activity.joinedCodes.contains(record.teamCode) ? name + " 已参加" : name);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.joinTeam(record);
			}
		});
		return view;
	}
}
