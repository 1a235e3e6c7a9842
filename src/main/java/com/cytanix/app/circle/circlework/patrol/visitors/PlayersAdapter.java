package com.cytanix.app.circle.circlework.patrol.visitors;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** One row per player who picked up from the drop, named by the info loader. */
final class PlayersAdapter extends BaseAdapter {

	final PushReportPlayersActivity activity;

	PlayersAdapter(PushReportPlayersActivity activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.players.size();
	}

	public Object getItem(int position) {
		return activity.players.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(30, 30, 30, 30);
		CytanixApp.getInfoLoader().setName(view, ((CytanixMap) activity.players.get(position)).getLong(3), 0.0F);
		return view;
	}
}
