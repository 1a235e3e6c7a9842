package com.cytanix.app.chat.setting;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the pin query (instruction 458758, 704 = 6): the chat is pinned when 704 comes back 1, as for a group. */
final class TopStateCallback extends EngineCallback {

	final PersonChatSetActivity activity;

	TopStateCallback(PersonChatSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.moveTopChecked = data.getLong(704) == 1L;
			activity.updateMoveTopView();
		}
	}
}
