package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** Sponsors to pick from (rows with the code under 368 and, once known, the name under 256); by default all of the screen's. */
final class ExpandSelectAdapter extends BaseAdapter {

	final PatrolExpandSelectActivity activity;
	ArrayList rows;

	ExpandSelectAdapter(PatrolExpandSelectActivity activity) {
		this.activity = activity;
	}

	private ArrayList rows() {
		if (rows != null) {
			return rows;
		}
		return activity.entityList == null ? new ArrayList() : activity.entityList;
	}

	public int getCount() {
		return rows().size();
	}

	public Object getItem(int position) {
		return rows().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(30, 30, 30, 30);
		CytanixMap row = (CytanixMap) getItem(position);
		if (row.getString(256) != null) {
			view.setText(row.getString(256));
		} else {
			CytanixApp.getInfoLoader().setName(view, row.getLong(368), 0.0F);
		}
		return view;
	}
}
