package com.cytanix.app.group.select;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the member-list request GroupInviteAddActivity sends for the picked group (instruction
 * 262159): once the group answers, the user is asked to confirm the invitation.
 */
final class InviteSubmitCallback extends EngineCallback {

	final GroupInviteAddActivity activity;
	final CytanixMap group;
	final long groupCode;

	InviteSubmitCallback(GroupInviteAddActivity activity, CytanixMap group, long groupCode) {
		this.activity = activity;
		this.group = group;
		this.groupCode = groupCode;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && !activity.isFinishing()) {
			activity.showInviteConfirm(group);
		}
	}
}
