package com.cytanix.app.circle.circlework;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The employees (661) who have not studied the paper yet. */
final class StudyListAdapter extends BaseAdapter {

	final CircleWorkStudyListActivity activity;

	StudyListAdapter(CircleWorkStudyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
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
		((TextView) convertView.findViewById(R.id.member_value_tv)).setText("未学习");
		return convertView;
	}
}
