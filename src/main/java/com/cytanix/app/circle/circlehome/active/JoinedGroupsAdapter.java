package com.cytanix.app.circle.circlehome.active;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The groups signed up for the activity: icon and name of each group (48). */
final class JoinedGroupsAdapter extends BaseAdapter {

	final CircleHomeActivityJoinedGroupsActivity activity;

	JoinedGroupsAdapter(CircleHomeActivityJoinedGroupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.groups.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.groups.get(position);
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
		long group = ((CytanixMap) getItem(position)).getLong(48);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.member_icon_iv), group, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.member_name_tv), group, 1.0f);
		((TextView) convertView.findViewById(R.id.member_value_tv)).setText("");
		return convertView;
	}
}
