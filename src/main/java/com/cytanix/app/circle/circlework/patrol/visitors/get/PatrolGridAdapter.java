package com.cytanix.app.circle.circlework.patrol.visitors.get;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.WorkTargetReport;

import com.cytanix.app.circle.circlework.patrol.PatrolStatusHelper;

/** One cell per drop status: its name, the amount in grams and the number of visitors. */
final class PatrolGridAdapter extends BaseAdapter {

	final PatrolGetVisitorsActivity activity;

	PatrolGridAdapter(PatrolGetVisitorsActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		WorkTargetReport report = (WorkTargetReport) activity.items.get(position);
		view.setPadding(20, 20, 20, 20);
		view.setText(PatrolStatusHelper.getStatusName(report.status, true) + "\n" + report.amount + "g\n" + report.count);
		return view;
	}
}
