package com.cytanix.app.group.member;

import android.app.Activity;

import java.util.ArrayList;

/** A removal the group accepted: the member leaves the list and the caller learns the members changed. */
public class RemoveMemberCallback {

	final GroupMemberListActivity activity;

	RemoveMemberCallback(GroupMemberListActivity activity) {
		this.activity = activity;
	}

	void removed(long code) {
		ArrayList<Long> codes = new ArrayList<Long>();
		codes.add(code);
		activity.memberManager.updateMembers(codes);
		activity.setResult(Activity.RESULT_OK);
	}
}
