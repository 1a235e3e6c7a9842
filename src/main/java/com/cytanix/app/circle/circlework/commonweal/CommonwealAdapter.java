package com.cytanix.app.circle.circlework.commonweal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** The communities shown (the screen's maps, the code under 50), named by the info loader. */
final class CommonwealAdapter extends BaseAdapter {

	final CircleWorkCommonwealListActivity activity;

	CommonwealAdapter(CircleWorkCommonwealListActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.maps.size();
	}

	public Object getItem(int position) {
		return activity.maps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(30, 30, 30, 30);
		CytanixApp.getInfoLoader().setName(view, ((CytanixMap) getItem(position)).getLong(50), 0.0F);
		return view;
	}
}
