package com.cytanix.app.group.member;

import android.view.View;

import com.cytanix.app.friend.dialog.ListDialog;

/** The member search: what is typed filters the members into the popup's list. */
final class SelectPopup extends ListDialog {

	final GroupMemberListActivity activity;

	SelectPopup(GroupMemberListActivity activity, GroupMemberListActivity owner, View anchor) {
		super(activity, anchor);
		this.activity = owner;
	}

	@Override
	protected void onSearch(String key) {
		activity.filterMembers(key, getListView());
	}
}
