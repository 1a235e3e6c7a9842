package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;

/** The organisations to pick from: one row per code, named by the info loader. */
final class GridListAdapter extends BaseAdapter {

	final PatrolGirdListActivity activity;

	GridListAdapter(PatrolGirdListActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.entityCodes.size();
	}

	public Object getItem(int position) {
		return activity.entityCodes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(30, 30, 30, 30);
		CytanixApp.getInfoLoader().setName(view, (Long) activity.entityCodes.get(position), 0.0F);
		return view;
	}
}
