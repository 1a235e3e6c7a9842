package com.cytanix.app.group.detail;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to pinning the chat (instruction 458758): accepted, the pin flips. */
final class ChatStickCallback extends EngineCallback {

	final GroupDetailGeneralActivity activity;

	ChatStickCallback(GroupDetailGeneralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.chatStick = !activity.chatStick;
			activity.updateChatStickView();
		}
	}
}
