package com.cytanix.app.chat.setting;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Reply to the chat's setting query (instruction 196625): the no-bother row shows the contact's setting.
 * Protocol choice: the setting comes under key 645, as submitNoBother sends it (1 no bother).
 */
final class ChatSettingsCallback extends EngineCallback {

	final PersonChatSetActivity activity;

	ChatSettingsCallback(PersonChatSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0 && data != null) {
			activity.noBotherChecked = data.getLong(645) == 1L;
			activity.updateNoBotherView();
		}
	}
}
