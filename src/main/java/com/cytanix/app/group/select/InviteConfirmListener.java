package com.cytanix.app.group.select;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * The confirm button of GroupInviteAddActivity's dialog: invites the screen's contact into the
 * group (instruction 262158, the request FriendDetailActivity and GroupAddMemberActivity send),
 * and closes the screen once the invitation is accepted.
 */
final class InviteConfirmListener implements View.OnClickListener {

	final GroupInviteAddActivity activity;
	final CytanixMap group;

	InviteConfirmListener(GroupInviteAddActivity activity, CytanixMap group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		ArrayList<Long> codes = new ArrayList<Long>();
		codes.add(activity.targetCode);
		CytanixMap params = new CytanixMap();
		params.put(2048, group.getLong(48));
		params.putList_Long(51, codes);
		params.put(257, group.getString(256));
		CytanixApp.getEngineLoader().submit(2, "正在邀请加入...", 262158, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what == 0) {
					activity.finish();
				}
			}
		});
	}
}
