package com.cytanix.app.circle.circlework.patrol.visitors.get;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.WorkTargetVisitor;

import com.cytanix.app.CytanixApp;

/** One row per visitor, named by the info loader. */
final class VisitorAdapter extends BaseAdapter {

	final PatrolGetDetailVisitorsActivity activity;

	VisitorAdapter(PatrolGetDetailVisitorsActivity activity) {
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
		WorkTargetVisitor visitor = (WorkTargetVisitor) activity.visitors.get(position);
		CytanixApp.getInfoLoader().setName(view, visitor.accountCode, 0.0F);
		return view;
	}
}
