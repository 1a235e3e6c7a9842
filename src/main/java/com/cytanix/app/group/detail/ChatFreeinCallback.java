package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the free-entry switch (instruction 262148): accepted, the switch flips. */
final class ChatFreeinCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	ChatFreeinCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.updateChatFreein((Integer) activity.chatFreeinIcon.getTag() == 1 ? 0L : 1L);
		}
	}
}
