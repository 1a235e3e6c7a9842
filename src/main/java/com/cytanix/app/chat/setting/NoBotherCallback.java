package com.cytanix.app.chat.setting;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the no-bother switch (instruction 196624): accepted, the switch flips. */
final class NoBotherCallback extends EngineCallback {

	final PersonChatSetActivity activity;

	NoBotherCallback(PersonChatSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what == 0) {
			activity.noBotherChecked = !activity.noBotherChecked;
			activity.updateNoBotherView();
		}
	}
}
