package com.cytanix.app.circle.circlework.diary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The day's points ranking: each employee (661) with the points (669). */
final class RankListAdapter extends BaseAdapter {

	final CircleWorkScoresRankListActivity activity;

	RankListAdapter(CircleWorkScoresRankListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.rankList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_member, parent, false);
		}
		CytanixMap row = (CytanixMap) getItem(position);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.member_icon_iv), row.getLong(661), R.drawable.ic_default);
		CytanixApp.getInfoLoader().setWorkEmployeeName((TextView) convertView.findViewById(R.id.member_name_tv), activity.entityCode, row.getLong(661), 1.0f);
		((TextView) convertView.findViewById(R.id.member_value_tv)).setText(String.valueOf(row.getLong(669)));
		return convertView;
	}
}
