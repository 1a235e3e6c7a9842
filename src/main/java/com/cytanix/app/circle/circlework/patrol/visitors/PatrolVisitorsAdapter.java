package com.cytanix.app.circle.circlework.patrol.visitors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.entity.PatrolPushRecord;
import cn.cytanix.nemo.util.DateUtil;

import com.cytanix.app.circle.circlework.patrol.PatrolStatusHelper;

/** One row per drop: when, its status and how many portions are left. */
final class PatrolVisitorsAdapter extends BaseAdapter {

	final PatrolPushVisitorsActivity activity;

	PatrolVisitorsAdapter(PatrolPushVisitorsActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.visitors.size();
	}

	public Object getItem(int position) {
		return activity.visitors.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(30, 30, 30, 30);
		PatrolPushRecord record = activity.visitors.get(position);
		view.setText(DateUtil.getStrDate(record.time * 1000L) + "  " + PatrolStatusHelper.getStatusName(record.status, false)
				+ "  剩余" + record.remain + "/" + record.total);
		return view;
	}
}
