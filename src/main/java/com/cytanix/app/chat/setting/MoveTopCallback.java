package com.cytanix.app.chat.setting;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to pinning the chat (instruction 458758, 704 = 1): accepted, the chat is pinned. */
final class MoveTopCallback extends EngineCallback {

	final PersonChatSetActivity activity;

	MoveTopCallback(PersonChatSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.moveTopChecked = true;
			activity.updateMoveTopView();
		}
	}
}
