package com.cytanix.app.circle.circlehome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;

/** The members who signed up: each row the member's icon and name (member code under 48). */
final class MemberAdapter extends BaseAdapter {

	private final CircleHomeApplyMemberActivity activity;
	private final ArrayList<CytanixMap> members = new ArrayList<CytanixMap>();

	MemberAdapter(CircleHomeApplyMemberActivity activity) {
		this.activity = activity;
	}

	void setMembers(ArrayList list) {
		members.clear();
		if (list != null) {
			members.addAll(list);
		}
		notifyDataSetChanged();
	}

	void clear() {
		members.clear();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_circle28_member, null);
		}
		long code = members.get(position).getLong(48);
		BaseApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.circle28_member_icon_iv), code, R.drawable.ic_default);
		BaseApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.circle28_member_name_tv), code, 1f);
		return convertView;
	}
}
