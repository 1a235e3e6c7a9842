package com.cytanix.app.group.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * Member rows (head, name, role label) of the member list and its search. An owner or admin (role 2 or
 * more) removes an ordinary member with the row's remove button.
 */
final class ViewHolder extends BaseAdapter {

	private final GroupMemberListActivity activity;
	private final long role;
	private ArrayList<CytanixMap> members = new ArrayList<CytanixMap>();

	ViewHolder(GroupMemberListActivity activity, ListView listView, long role) {
		this.activity = activity;
		this.role = role;
	}

	void setData(ArrayList<CytanixMap> list) {
		members = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public CytanixMap getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_group_member, parent, false);
		}
		final CytanixMap member = members.get(position);
		final long code = member.getLong(48);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.member_head_iv), code, R.drawable.ic_default);
		TextView nameTv = (TextView) convertView.findViewById(R.id.member_name_tv);
		String name = member.getString(256);
		if (name != null && name.length() > 0) {
			nameTv.setText(name);
		} else {
			CytanixApp.getInfoLoader().setMemberName(nameTv, GroupMemberListActivity.groupCode, code, 0.0F);
		}
		long memberRole = member.getLong(662);
		((TextView) convertView.findViewById(R.id.member_role_tv)).setText(memberRole == 3L ? "群主" : (memberRole == 2L ? "管理员" : ""));
		View removeView = convertView.findViewById(R.id.member_remove_tv);
		if (role >= 2 && memberRole < role && memberRole < 2) {
			removeView.setVisibility(View.VISIBLE);
			removeView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					activity.removeMember(code, new RemoveMemberCallback(activity));
				}
			});
		} else {
			removeView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
