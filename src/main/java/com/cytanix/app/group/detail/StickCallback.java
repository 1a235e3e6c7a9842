package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the pin query (instruction 458758, 704 = 6): the pin row shows it.
 * Protocol choice: the reply says 1 under key 704 when the chat is pinned.
 */
final class StickCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	StickCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.chatStick = data.getLong(704) == 1L;
			activity.updateChatStickView();
		}
	}
}
