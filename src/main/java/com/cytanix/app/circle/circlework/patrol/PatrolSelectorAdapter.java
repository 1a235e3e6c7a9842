package com.cytanix.app.circle.circlework.patrol;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.logic.model.MemberInfo;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;
import com.cytanix.app.circle.circlework.patrol.model.PatrolSign;

import java.util.ArrayList;

/**
 * The rows of the content type shown: 0 the dropped items (owner and distance), 1 the tasks
 * (publisher), 2 the players (name), in the order of the screen's lists.
 */
final class PatrolSelectorAdapter extends BaseAdapter {

	final PatrolSelectorDetailActivity activity;

	PatrolSelectorAdapter(PatrolSelectorDetailActivity activity) {
		this.activity = activity;
	}

	private ArrayList rows() {
		switch (activity.contentType) {
		case 1:
			return activity.signs;
		case 2:
			return activity.members;
		default:
			return activity.points;
		}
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
		Object row = getItem(position);
		if (row instanceof PatrolPoint) {
			PatrolPoint point = (PatrolPoint) row;
			CytanixApp.getInfoLoader().setName(view, point.ownerCode, 0.0F);
			view.append("  " + point.distance + "m");
		} else if (row instanceof PatrolSign) {
			CytanixApp.getInfoLoader().setName(view, ((PatrolSign) row).code, 0.0F);
		} else if (row instanceof MemberInfo) {
			CytanixApp.getInfoLoader().setName(view, ((MemberInfo) row).code, 0.0F);
		}
		return view;
	}
}
