package com.cytanix.app.group.member;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to removing a member (instruction 262157): accepted, the removal is applied. */
final class RemoveMemberSubmitCallback extends EngineCallback {

	final GroupMemberListActivity activity;
	final RemoveMemberCallback removeCallback;
	final Long code;

	RemoveMemberSubmitCallback(GroupMemberListActivity activity, RemoveMemberCallback removeCallback, Long code) {
		this.activity = activity;
		this.removeCallback = removeCallback;
		this.code = code;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			removeCallback.removed(code.longValue());
		}
	}
}
