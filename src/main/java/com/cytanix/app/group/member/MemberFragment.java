package com.cytanix.app.group.member;

import android.os.Bundle;
import android.support.v4.app.ListFragment;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.FriendDrawerUtil;

import java.util.ArrayList;

/** The member tab: the group's members in the manager's order, one row each. */
public class MemberFragment extends ListFragment {

	private ArrayList<CytanixMap> members = new ArrayList<CytanixMap>();
	private ViewHolder adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GroupMemberListActivity activity = (GroupMemberListActivity) getActivity();
		adapter = new ViewHolder(activity, getListView(), GroupMemberListActivity.role);
		adapter.setData(members);
		setListAdapter(adapter);
	}

	void setMembers(ArrayList<CytanixMap> list) {
		members = list;
		if (adapter != null) {
			adapter.setData(list);
		}
	}

	/** This page has no member drawer. */
	FriendDrawerUtil getMemberDrawer() {
		return null;
	}
}
